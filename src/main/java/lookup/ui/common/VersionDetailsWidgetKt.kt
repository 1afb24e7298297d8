/*
 * Shows a document version as a row, with a fixed-width thumbnail on the left and a column of
 * title, publisher and page count on the right. A null version is allowed: each text line is left
 * out when its value is missing, and the image gets no model.
 */
package lookup.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.model2.DocumentVersion
import app.model2.VersionVariant as PageSource
import app.share.getOutputPath
import app.share.inverseSqrt2
import app.share.spacing
import app.share.textSizeResource
import coil.compose.AsyncImage
import de.peltetro.lookup.R

/**
 * Zeigt Vorschaubild, Titel, Herausgeber und Seitenzahl einer Dokumentversion.
 *
 * @param documentVersion Die anzuzeigende Dokumentversion oder null, wenn keine verfügbar ist.
 */
@Composable
fun VersionDetailsWidget(modifier: Modifier = Modifier, documentVersion: DocumentVersion? = null) {
    Row(modifier = modifier.fillMaxWidth()) {
        // The box is 120dp wide, and aspectRatio makes its height 120dp divided by inverseSqrt2;
        // FillBounds stretches the image to that box whatever its own proportions.
        AsyncImage(
            model = if (documentVersion != null) getOutputPath(documentVersion) else null,
            contentDescription = null,
            modifier = Modifier.width(120.dp).aspectRatio(inverseSqrt2),
            placeholder = DocumentPlaceholder.painter(),
            contentScale = ContentScale.FillBounds,
        )
        // weight(1f) gives the text column all the width left over after the 120dp image.
        Column(modifier = Modifier.weight(1.0f).padding(spacing(2))) {
            val s = documentVersion?.title
            // The title appears only when present, in bold and cut off after three lines.
            if (s != null) {
                Text(
                    text = s,
                    fontSize = textSizeResource(2131166073),
                    fontWeight = FontWeight.Bold,
                    maxLines = 3,
                )
            }
            val m2 = documentVersion?.publisherName
            // The publisher name is capped at two lines, in smaller text with a gap above it.
            if (m2 != null) {
                Text(
                    text = m2,
                    modifier = Modifier.padding(top = spacing(1)),
                    fontSize = textSizeResource(R.dimen.text_very_small),
                    maxLines = 2,
                )
            }
            val preferredVariant = documentVersion?.preferredVariant
            // Only a PdfVariant carries a page count, so any other preferred variant, or none at
            // all, hides this line.
            val obj = if (preferredVariant is PageSource.PdfVariant) preferredVariant else null
            val numberOfPages = obj?.numberOfPages
            if (numberOfPages != null) {
                // The count is widened to Long before it is used as the format argument of the
                // string resource.
                val longValue = numberOfPages.toLong()
                Text(
                    text = stringResource(R.string.text_long_long_empty_string, longValue),
                    modifier = Modifier.padding(top = spacing(1)),
                    fontSize = textSizeResource(R.dimen.text_very_small),
                )
            }
        }
    }
}
