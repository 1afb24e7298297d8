package components

/** The popups' buttons (see [app.ui.components.Buttons]). */
typealias Buttons = app.ui.components.Buttons
