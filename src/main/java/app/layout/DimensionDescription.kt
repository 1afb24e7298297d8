/*
 * Holds a dimension given as either a Dp value or a symbol and resolves it to a parser element,
 * preferring the Dp value when both are set.
 */
package app.layout

import android.util.Log
import androidx.constraintlayout.core.parser.CLElement
import app.parser.ParsedFloat
import app.parser.ParsedString
import unit.Dp

/**
 * Describes a single dimension, either by a [Dp] value or by a symbol.
 */
class DimensionDescription(
    private val dimension: Dp?,
    private val symbol: String?,
    private val label: String
) {
    val isUnset: Boolean
        get() = dimension == null && symbol == null

    fun resolve(): CLElement {
        return if (dimension != null) {
            ParsedFloat(dimension.value)
        } else if (symbol != null) {
            ParsedString.fromString(symbol)
        } else {
            // With neither value nor symbol set, it logs an error and falls back to the wrap
            // symbol rather than failing.
            Log.e("CCL", "DimensionDescription: Null value & symbol for $label. Using WrapContent.")
            ParsedString.fromString("wrap")
        }
    }
}
