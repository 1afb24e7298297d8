package filter

import app.model2.AnnotationFolder

/** The key a folder's row is listed under. */
val AnnotationFolder.id: String get() = uuid
