package app.flow

/** Whether the reader's installations were loaded in this app session. */
enum class SessionState {
    /** Not loaded yet in this session. */
    NONE,

    /** Loaded once; not loaded again until the app restarts. */
    LOADED,
}
