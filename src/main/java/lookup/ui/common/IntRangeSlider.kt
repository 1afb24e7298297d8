/*
 * Lets the user pick a whole number within an IntRange by wrapping a Material slider. Drags below
 * minValue are held at minValue, and each change is rounded to an Int before it is reported. When
 * the drag ends, the thumb snaps to the last reported Int. Both pieces of state reset whenever the
 * caller passes a new initialValue.
 */
package lookup.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import kotlin.math.max
import kotlin.math.roundToInt

@Suppress("LongParameterList")
@Composable
fun IntRangeSlider(
    modifier: Modifier,
    colors: SliderColors? = null,
    range: IntRange,
    initialValue: Int,
    minValue: Int = range.first,
    onValueChange: (Int) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    // Thumb position kept as a Float, plus the last rounded value sent out; both survive
    // recomposition.
    val value = remember { mutableFloatStateOf(initialValue.toFloat()) }
    val lastChangedValue = remember { mutableIntStateOf(initialValue) }

    // Keyed on initialValue, so a new value from the caller overrides any local drag state.
    LaunchedEffect(initialValue) {
        value.floatValue = initialValue.toFloat()
        lastChangedValue.intValue = initialValue
    }

    // Steps is range size minus two: 0..10 gives 9 steps, so 11 stops, one per integer.
    Slider(
        value = value.floatValue,
        onValueChange = {
            // Keep the thumb from going below minValue
            value.floatValue = max(it, minValue.toFloat())
            lastChangedValue.intValue = max(it, minValue.toFloat()).roundToInt()
            onValueChange(max(it, minValue.toFloat()).roundToInt())
        },
        modifier = modifier.padding(dimensionResource(2131166051)),
        valueRange = range.first.toFloat()..range.last.toFloat(),
        steps = range.last - range.first - 1,
        onValueChangeFinished = {
            // Sync the value to the last changed value
            value.floatValue = lastChangedValue.intValue.toFloat()
            onValueChangeFinished?.invoke()
        },
        colors = colors ?: getSliderColors(),
    )
}

/**
 * Ticks are transparent, so the per-integer stops draw no marks on the track.
 */
@Composable
fun getSliderColors(): SliderColors =
    SliderDefaults.colors(
        thumbColor = colorResource(2131100477),
        activeTrackColor = colorResource(2131100478),
        inactiveTrackColor = colorResource(2131100479),
        activeTickColor = Color.Transparent,
        inactiveTickColor = Color.Transparent,
    )
