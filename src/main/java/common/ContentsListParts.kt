package common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.share.fontDimensionResource
import app.share.spacing
import de.peltetro.lookup.R

/** The padding of a list entry: two spacing units on each side, one above and below. */
@Composable
fun itemPadding(): PaddingValues = PaddingValues(horizontal = spacing(2), vertical = spacing(1))

/**
 * An entry of a nested list: its [text], indented by [indentation] levels, clickable, with
 * [trailingContent] at its end.
 */
@Composable
fun Item(
    text: String,
    onClick: () -> Unit,
    color: Color = MaterialTheme.colors.onSurface,
    indentation: Int = 0,
    trailingContent: @Composable () -> Unit = {},
    fontWeight: FontWeight? = null,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    paddingValues: PaddingValues = itemPadding(),
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(paddingValues)
            .padding(start = spacing(2) * indentation),
        verticalAlignment = verticalAlignment,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f).padding(vertical = spacing(1)),
            color = color,
            fontWeight = fontWeight,
            fontSize = fontDimensionResource(R.dimen.common_text_s),
        )
        Box(Modifier.padding(end = spacing(1))) { trailingContent() }
    }
}

/** The line under an entry of a nested list, starting where the entry's text starts. */
@Composable
fun Divider(nestingLevel: Int = 0) {
    androidx.compose.material.Divider(
        modifier = Modifier.padding(start = spacing(2) * (nestingLevel + 1)),
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    )
}
