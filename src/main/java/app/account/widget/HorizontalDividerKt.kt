/*
 * Draws a horizontal rule, either as one Divider or, when text is given, as two dividers on each
 * side of a padded label. The color defaults to the theme's primary color at half alpha and the
 * thickness to 0.5dp, and both go to every divider drawn.
 */
package app.account.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.share.DensityUtils

/**
 * 修改Material 的Divider
 * @param text 添加中间插入的文字
 */
@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    text: String? = null,
    color: Color = MaterialTheme.colors.primary.copy(alpha = 0.5f),
    thickness: Dp = 0.5.dp,
) {
    // With null text, the caller's modifier goes straight to a single Divider.
    if (text == null) {
        Divider(
            modifier = modifier,
            color = color,
            thickness = thickness
        )
    } else {
        // Centering vertically keeps the thin lines level with the middle of the label.
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            // Both side dividers take weight 1f, so they share equally the width left after the
            // label. For example, a 300dp row with a 100dp label leaves 100dp on each side.
            Divider(
                modifier = Modifier.weight(1f),
                color = color,
                thickness = thickness
            );
            Text(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.padding_small)),
                text = text,
                fontSize = DensityUtils
                    .fontDimensionResource(id = R.dimen.account_horizontalDivider_font_size),
            )
            Divider(
                modifier = Modifier.weight(1f),
                color = color,
                thickness = thickness
            );
        }
    }

}
