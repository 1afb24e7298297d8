/*
 * Holds a serialized text box annotation with its box, font size and color, frame thickness,
 * optional frame and fill colors, text and timestamp, always typed TEXT. Multiword fields use
 * snake_case JSON keys.
 */
package annotation.placed

import app.model2.Box2
import app.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.local.annotations.GaTextContent")
data class TextContent(
    val box: Box2,
    @SerialName("font_size")
    val fontSize: Float,
    @SerialName("font_color")
    val fontColor: List<Int>,
    @SerialName("frame_thickness")
    val frameThickness: Int,

    @SerialName("frame_color")
    val frameColor: List<Int>?,
    @SerialName("fill_color")
    val fillColor: List<Int>?,

    val text: String,
    @Serializable(with = DateSerializer::class)
    val time: Date
) {
    // コンストラクタ外なので equals/hashCode/toString の対象外
    val type: ContentType = ContentType.TEXT

    /**
     * Prints frame and fill fields as border and background, and null frame or fill colors print
     * as null.
     */
    override fun toString(): String {
        return "GaTextContent(box=$box, fontSize=$fontSize, fontColor=$fontColor, borderThickness=$frameThickness, borderColor=$frameColor, backgroundColor=$fillColor, text=$text, time=$time)"
    }
}
