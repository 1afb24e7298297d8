/*
 * Shows a focusable popup where the user picks one of a fixed set of color resources, optionally
 * preceded by a "none" choice, and reports the pick as an ARGB int. showColorPicker builds the
 * color list, lays out a title and a row of swatches, and draws each swatch with drawColorButton.
 * A swatch counts as selected when its ARGB value equals the caller's selectedColor. The popup
 * measures its own height after layout and feeds it back into its offset. Picking a color does not
 * dismiss the popup here; the caller decides that through its callbacks.
 */
package reader.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.share.fontDimensionResource

/**
 * Draws one circular swatch inside a padded, clickable box. The click shows no ripple because
 * indication is null, so selection is shown only by the check badge.
 */
@Composable
private fun drawColorButton(
    modifier: Modifier = Modifier,
    color: Color,
    selected: Boolean,
    onClick: () -> Unit
) {
    val unselectedColor = colorResource(id = R.color.design_default_color_on_surface)
    val selectedBorderColor = colorResource(id = R.color.secondaryColor)
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .padding(dimensionResource(id = R.dimen.space_05_dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
    ) {
        // Color.Unspecified marks the "none" option, which is drawn with a stroked drawable
        // instead of a solid fill.
        val colorTintPainter = if (color == Color.Unspecified) {
            painterResource(id = R.drawable.rounded_square_stroked)
        } else {
            ColorPainter(color)
        }
        // The secondary-color border is drawn only when the swatch equals the on-surface color.
        // That is also the popup background color, so the border keeps that swatch visible; every
        // other swatch gets an Unspecified border.
        Image(
            painter = colorTintPainter,
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.space_38_dp))
                .clip(CircleShape)
                .border(
                    0.5.dp,
                    if (color != unselectedColor) Color.Unspecified else selectedBorderColor,
                    CircleShape,
                ),
        )
        // Check mark on the top right corner of the selected color
        if (selected) {
            val checkSize = dimensionResource(id = R.dimen.space_10_dp)
            // The badge is offset by a quarter of its size toward the top end, so a 10 dp badge
            // moves 2.5 dp right and 2.5 dp up, hanging over the swatch corner.
            Icon(
                painter = painterResource(id = R.drawable.ic_selected),
                contentDescription = null,
                modifier = Modifier
                    .size(checkSize)
                    .offset(checkSize / 4, -checkSize / 4)
                    .background(MaterialTheme.colors.secondary, CircleShape)
                    .padding(1.dp)
                    .align(Alignment.TopEnd),
                tint = MaterialTheme.colors.onSurface
            )
        }
    }
}

@Composable
fun showColorPicker(
    title: String,
    onDismissRequest: () -> Unit,
    selectedColor: Int,
    onColorSelected: (Int) -> Unit,
    showNoneOption: Boolean = false,
) {
    // Holds the negated measured popup height in pixels. It starts at 0, so the first placement is
    // unshifted until onSizeChanged reports, for example, 120 px, and the offset then becomes
    // -120.
    var popupSize by remember {
        mutableIntStateOf(value = 0)
    }

    // listOfNotNull drops the null entry when showNoneOption is false. The none swatch therefore
    // appears first only when requested, and otherwise the row has eight colors.
    val availableColors = listOfNotNull(
        if (showNoneOption) Color.Unspecified else null,
        colorResource(id = R.color.color_12),
        colorResource(id = R.color.color_20),
        colorResource(id = R.color.color_16),
        colorResource(id = R.color.color_14),
        colorResource(id = R.color.color_13),
        colorResource(id = R.color.color_11),
        colorResource(id = R.color.color_19),
        colorResource(id = R.color.color_15),
    )

    // focusable = true lets the popup take focus, so outside touches and back presses reach
    // onDismissRequest.
    Popup(
        alignment = Alignment.TopCenter,
        offset = IntOffset(0, popupSize),
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = true)
    ) {
        Column(
            modifier = Modifier
                .background(
                    colorResource(id = R.color.design_default_color_on_surface),
                    RoundedCornerShape(3.dp)
                )
                .onSizeChanged {
                    // Moves the popup up by its own height
                    popupSize = -it.height
                }
                .padding(dimensionResource(id = R.dimen.space_8_dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.secondaryColor),
                fontSize = fontDimensionResource(R.dimen.textSizeHeader)
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Selection and the reported value both use toArgb, so selectedColor must be in
                // the same ARGB int form that onColorSelected delivers.
                availableColors.forEach { colorState ->
                    val isSelected = colorState.toArgb() == selectedColor
                    drawColorButton(
                        color = colorState,
                        selected = isSelected,
                        onClick = { onColorSelected(colorState.toArgb()) },
                    )
                }
            }
        }
    }
}
