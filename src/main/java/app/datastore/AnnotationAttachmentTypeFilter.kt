package app.datastore

/** Attachment kinds the annotation list can be filtered by. */
enum class AnnotationAttachmentTypeFilter {
    NOTES,
    PICTURES,
    SOUNDS,
    WEBLINKS,
    PDF,
    ONLY_MARKS,
}
