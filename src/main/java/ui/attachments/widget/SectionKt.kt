/*
 * Draws a titled section as a header row stacked over caller-supplied content in a
 * ConstraintLayout. The header holds the title and, when enabled is true, an add button that calls
 * onAddClick. The body's top links to the header's bottom with a negative margin, and the header's
 * zIndex keeps it drawn above the body where they overlap.
 */
package ui.attachments.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import app.share.fontSizeResource

@Composable
fun Section(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean,
    count: Int,
    onAddClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        val (header, body) = createRefs()

        // The start padding comes after fillMaxWidth, so it insets the title and button inside the
        // full-width row instead of narrowing the row.
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = dimensionResource(2131165266))
                .fillMaxWidth()
                .constrainAs(header) {
                    top.linkTo(parent.top)
                }
                .padding(start = dimensionResource(2131166060))
                .zIndex(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the title all width the button leaves, pushing the button to the
            // row's end.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                fontSize = fontSizeResource(2131166088),
            )

            // When enabled is false the button is omitted entirely rather than shown disabled.
            if (enabled) {
                // Adding is only possible while fewer than five items exist.
                IconButton(
                    onClick = onAddClick,
                    enabled = count < 5,
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                    )
                }
            }
        }

        // The body is pulled up so that it overlaps the header's bottom edge.
        val overlap = dimensionResource(2131166059)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(body) {
                    // With an overlap of 8dp, the body's top sits 8dp above the header's bottom.
                    top.linkTo(header.bottom, margin = -overlap)
                }
        ) {
            content()
        }
    }
}
