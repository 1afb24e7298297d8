package reader.page.widget

/** The part of a selected drawing's frame under the finger: a resize handle, the inside (move), a two-finger pinch, or none. */
enum class SelectionHandle {
    NONE,
    MOVE,
    SCALE_LT,
    SCALE_MT,
    SCALE_RT,
    SCALE_LM,
    SCALE_RM,
    SCALE_LB,
    SCALE_MB,
    SCALE_RB,
    SCALE_GESTURE,
}
