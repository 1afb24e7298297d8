/*
 * Holds one serialized freehand stroke with its thickness, opacity, RGB color, transform matrix,
 * timestamp and path, always typed PATH.
 */
package annotation.placed

import app.model2.Path2
import app.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.local.annotations.GaDrawingContent")
data class DrawingContent(
    val thickness: Int,
    val opacity: Int,
    val color: List<Int>,
    val matrix: List<Float>,
    @Serializable(with = DateSerializer::class)
    val time: Date,
    val path: Path2
) {
    // コンストラクタ外なので equals/hashCode/toString の対象外
    val type: ContentType = ContentType.PATH

    /**
     * Prints only constructor properties, so type never appears, and it uses the Ga-prefixed name
     * rather than DrawingContent.
     */
    override fun toString(): String {
        return "GaDrawingContent(thickness=$thickness, opacity=$opacity, color=$color, matrix=$matrix, time=$time, path=$path)"
    }
}
