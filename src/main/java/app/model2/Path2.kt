package app.model2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A drawn (ink) path: its operations in drawing order. */
@Serializable(with = Path2Serializer::class)
data class Path2(val points: List<Point> = emptyList()) {
    /** The operations, as the eraser splits and joins them. */
    val items: List<Point> get() = points

    val isEmpty: Boolean get() = points.isEmpty()

    /** SVG-style path data: `M x y`, `L x y`, `Q x1 y1 x y`. */
    fun toPathData(): String = points.joinToString(" ") {
        when (it) {
            is Point.MoveTo -> "M ${it.x} ${it.y}"
            is Point.LineTo -> "L ${it.x} ${it.y}"
            is Point.CurveTo -> "Q ${it.x1} ${it.y1} ${it.x} ${it.y}"
        }
    }

    companion object {
        /** Reads the path data written by [toPathData]. */
        fun parse(data: String): Path2 {
            val tokens = data.trim().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
            val points = mutableListOf<Point>()
            var i = 0
            while (i < tokens.size) {
                when (tokens[i]) {
                    "M" -> { points += Point.MoveTo(tokens[i + 1].toFloat(), tokens[i + 2].toFloat()); i += 3 }
                    "L" -> { points += Point.LineTo(tokens[i + 1].toFloat(), tokens[i + 2].toFloat()); i += 3 }
                    "Q" -> {
                        points += Point.CurveTo(
                            tokens[i + 1].toFloat(), tokens[i + 2].toFloat(),
                            tokens[i + 3].toFloat(), tokens[i + 4].toFloat()
                        )
                        i += 5
                    }
                    else -> throw IllegalArgumentException("Bad path operation '${tokens[i]}' in \"$data\"")
                }
            }
            return Path2(points)
        }
    }
}

/** Encodes a [Path2] as its SVG-style path data string. */
object Path2Serializer : KSerializer<Path2> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("app.model2.Path2", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Path2) = encoder.encodeString(value.toPathData())

    override fun deserialize(decoder: Decoder): Path2 = Path2.parse(decoder.decodeString())
}
