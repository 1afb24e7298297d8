/*
 * Shows a focusable popup with a title and an integer slider, anchored at the top center of its
 * parent and lifted by its own measured height so that it sits above that edge. The caller owns
 * the value: the slider shows it, and every drag is reported through onValueChange. Values pass
 * through toSliderValue in both directions, so a caller may pass min greater than max to get a
 * reversed scale.
 */
package reader.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import lookup.ui.common.IntSlider
import lookup.ui.units.dimensionSp

@Composable
fun GAPopupSlider(
    title: String,
    onDismissRequest: () -> Unit,
    value: Int,
    min: Int,
    max: Int,
    onValueChange: (Int) -> Unit,
) {
    // Vertical offset that lifts the popup by its own measured height
    var offsetY by remember { mutableIntStateOf(0) }
    // With focusable set, the popup takes input focus, so back presses and taps outside it reach
    // onDismissRequest.
    val properties = PopupProperties(focusable = true)
    Popup(
        alignment = Alignment.TopCenter,
        offset = IntOffset(0, offsetY),
        onDismissRequest = onDismissRequest,
        properties = properties,
    ) {
        Column(
            modifier = Modifier
                .width(dimensionResource(2131165384))
                .background(colorResource(2131100465), RoundedCornerShape(3.dp))
                .onSizeChanged { offsetY = -it.height }
                .padding(dimensionResource(2131166056)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                title,
                color = colorResource(2131100467),
                fontSize = dimensionSp(2131166074),
            )
            val sliderColors = SliderDefaults.colors(
                thumbColor = colorResource(2131100474),
                activeTrackColor = colorResource(2131100475),
                inactiveTrackColor = colorResource(2131100476),
                activeTickColor = Color.Transparent,
                inactiveTickColor = Color.Transparent,
            )
            // With min=10 and max=0, the range becomes 0..10 and a value of 3 is shown at position
            // 7. When min is not greater than max, the range is simply min..max.
            val valueRange = IntRange(toSliderValue(min, max, min), toSliderValue(min, max, max))
            IntSlider(
                Modifier,
                sliderColors,
                valueRange,
                toSliderValue(min, max, value),
                onValueChange = { onValueChange(toSliderValue(min, max, it)) },
            )
            Spacer(Modifier.height(5.dp))
        }
    }
}

// Mirrors the value inside the range when min is greater than max; the mapping is its own inverse
private fun toSliderValue(min: Int, max: Int, value: Int): Int {
    // In normal order, the slider position and the value are the same number.
    if (min <= max) {
        return value
    }
    // With min=10 and max=0, the value 10 maps to 0 and 0 maps to 10, so the smaller slider
    // position stands for the larger value.
    return min - value + max
}
