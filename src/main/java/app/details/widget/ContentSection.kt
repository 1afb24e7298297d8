/*
 * Shows a tinted header band and the item's title between dividers, and draws nothing at all when
 * the title is null, empty or whitespace. All sizes and gaps come from dimension resources, so
 * layout changes belong in those resources.
 */
package app.details.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.peltetro.lookup.R
import lookup.ui.common.CommonDivider as RecomposeHorizontalDivider
import ui.library.LibraryItem
import app.share.fontSizeResource

@Composable
fun ContentSection(
    modifier: Modifier = Modifier,
    libraryItem: LibraryItem
) {
    // Copying the title into a local val lets the null check smart-cast it to String for the Text
    // below.
    val title = libraryItem.title
    // isNullOrBlank covers null, empty and whitespace-only values; for example, a title of "  "
    // hides the whole section, header and dividers included.
    if (!title.isNullOrBlank()) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header spans the full width, with the primary colour at 10% alpha as its
            // background and centred text.
            Text(
                text = stringResource(R.string.inhalt),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f))
                    .padding(vertical = dimensionResource(R.dimen.content_section_spacing)),
                fontSize = fontSizeResource(R.dimen.content_section_text_size),
                textAlign = TextAlign.Center
            )
            RecomposeHorizontalDivider()
            // The spacers above and below the title reuse the header's vertical padding size, so
            // the gaps stay even.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.content_section_spacing)))
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.content_section_horizontal_padding)),
                fontSize = fontSizeResource(R.dimen.content_section_text_size)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.content_section_spacing)))
            // This closing divider pairs with the one under the header, framing the title.
            RecomposeHorizontalDivider()
        }
    }
}
