/*
 * Packs three-item RGB lists into Android color ints and unpacks them, treating 0 as no color, and
 * configures the shared Json to skip unknown keys and leave out null fields.
 */
package annotation.placed

import android.graphics.Color
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

fun List<Int>?.toColor(): Int {
    if (this != null && size == 3) {
        return Color.rgb(
            this[0],
            this[1],
            this[2]
        )
    }
    // Color.rgb always sets full alpha, so only a null or non-three-item list gives 0; black
    // [0,0,0] becomes 0xFF000000, not 0.
    return 0
}

fun Int.toComponents(): List<Int> {
    return listOf(
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    )
}

// 0 は「色なし」として扱う
fun Int.toComponentsOrNull(): List<Int>? {
    if (this == 0)
        return null
    return toComponents()
}

private fun configureJson(builder: JsonBuilder) {
    with(builder) {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
}

val json = Json { configureJson(this) }
