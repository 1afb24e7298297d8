/*
 * The four colours of a mark, serialized by MarkColorSerializer.
 */
package annotation.placed

import app.serialization.MarkColorSerializer
import kotlinx.serialization.Serializable

@Serializable(with = MarkColorSerializer::class)
enum class MarkColor {
    YELLOW,
    GREEN,
    PINK,
    BLUE,
}
