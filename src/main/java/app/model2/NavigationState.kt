package app.model2

/** What happened to an open document version, as reported to the back end (`POST extapp/event`). */
enum class NavigationState {
    VERSION_OPENED,
    VERSION_CLOSED,
    PAGE_CHANGED,
}

typealias VersionEvent = NavigationState

typealias EventType = NavigationState
