package app.datastore

/** Mark colours and line styles the annotation list can be filtered by. */
enum class AnnotationTypeFilter {
    YELLOW,
    PINK,
    GREEN,
    BLUE,
    UNDERLINE,
    STRIKETHROUGH,
}
