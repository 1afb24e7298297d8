package pdf.geometry

/** Where the y axis of stored page coordinates starts: PDF space counts from the bottom, view space from the top. */
enum class CoordinateOrigin {
    TOP_LEFT,
    BOTTOM_LEFT,
}
