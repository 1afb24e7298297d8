/*
 * Lays out a static info block for one placed annotation: a column padded by the dp20 dimension on
 * every side, stacking the caller's styled folders text, a heading string from resources, and the
 * annotation itself drawn by AnnotationText. It keeps no state of its own, and each of the three
 * children is pushed down by the same dp12 top padding.
 */
package ui.attachments.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import annotations.widget.AnnotationText
import de.peltetro.lookup.R
import app.model2.PlacedAnnotation
import app.share.fontDimensionResource

@Composable
fun AnnotationInfo(
    modifier: Modifier = Modifier,
    folders: AnnotatedString,
    annotation: PlacedAnnotation,
) {
    Column(
        modifier = modifier
            .padding(
                horizontal = dimensionResource(R.dimen.dp20),
                vertical = dimensionResource(R.dimen.dp20)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Folders arrives as an AnnotatedString, so any spans the caller built are kept; it uses
        // the dp14 font size, smaller than the dp18 heading below.
        Text(
            text = folders,
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.dp12)),
            fontSize = fontDimensionResource(R.dimen.dp14)
        )

        // The heading text is fixed by resources and does not depend on the annotation passed in.
        Text(
            text = stringResource(R.string.annotation_stub_text_title),
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.dp12)),
            fontSize = fontDimensionResource(R.dimen.dp18)
        )

        AnnotationText(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.dp12)),
            annotation = annotation
        )
    }
}
