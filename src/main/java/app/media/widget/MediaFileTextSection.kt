/*
 * Shows a result's bold title and, when it has one, its description in a column with horizontal
 * padding. Vertical gaps come from DensityUtils.spacesForCount(2) and font sizes from dimension
 * resources through DensityUtils.fontDimensionResource.
 */
package app.media.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import de.peltetro.lookup.R
import app.model2.SearchResult
import app.share.DensityUtils

@Composable
fun MediaFileTextSection(
    modifier: Modifier = Modifier,
    metadata: SearchResult.ResultBase,
) {
    // Horizontal padding is spacesForCount(3), wider than the spacesForCount(2) vertical gaps used
    // below.
    Column(
        modifier = modifier.padding(horizontal = DensityUtils.spacesForCount(3)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val title = metadata.title
        Spacer(modifier = Modifier.height(DensityUtils.spacesForCount(2)))
        Text(
            text = title,
            fontSize = DensityUtils.fontDimensionResource(R.dimen.font_size_6),
            style = TextStyle(fontWeight = FontWeight.Bold),
        )
        // When description is null, both its spacer and its text are skipped, leaving only the
        // title between two spacers.
        metadata.description?.let {
            Spacer(modifier = Modifier.height(DensityUtils.spacesForCount(2)))
            Text(
                text = it,
                fontSize = DensityUtils.fontDimensionResource(R.dimen.font_size_4),
                // line height is 10/7 of the font size
                lineHeight = DensityUtils.fontDimensionResource(R.dimen.font_size_4) * 10 / 7,
            )
        }
        // The trailing spacer keeps the same gap below the last text whether or not a description
        // was shown.
        Spacer(modifier = Modifier.height(DensityUtils.spacesForCount(2)))


    }
}
