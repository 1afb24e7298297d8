/*
 * Kinds of placed annotation, written and read by AnnotationTypeSerializer instead of the default
 * enum names.
 */
package annotation.placed

import app.serialization.AnnotationTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = AnnotationTypeSerializer::class)
enum class AnnotationType {
    MARKED,
    UNDERLINE,
    STRIKETHROUGH,
    BOOKMARK,
    GRAPHIC,
}
