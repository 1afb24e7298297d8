package components

/** The popups' buttons ([app.ui.components.Buttons]). */
typealias Buttons = app.ui.components.Buttons
