package pdf.annotation

/** The resize handles a [HandledSelection] may show: corners and mid-edges of its frame. */
enum class HandleType {
    LEFT_TOP,
    MIDDLE_TOP,
    RIGHT_TOP,
    LEFT_MIDDLE,
    RIGHT_MIDDLE,
    LEFT_BOTTOM,
    MIDDLE_BOTTOM,
    RIGHT_BOTTOM,
}
