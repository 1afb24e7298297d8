/*
 * Lays out a titled text block: a centred heading on a lightly tinted band, a divider, an optional
 * notice line in the error color, the given annotated text, and a closing divider, all separated
 * by the medium spacing dimension.
 */
package app.details.widget

import lookup.ui.common.CommonDivider as SectionDivider
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import de.peltetro.lookup.R
import app.share.fontSizeResource

@Composable
fun InfoSection(
    modifier: Modifier = Modifier,
    infoText: AnnotatedString,
    isLonger: Boolean = false,
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The heading fills the width so the 10 percent primary color tint spans the whole row,
        // with the text centred inside it.
        Text(
            text = stringResource(R.string.title_attr_title),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
                )
                .padding(
                    vertical = dimensionResource(R.dimen.spacing_medium)
                ),
            fontSize = fontSizeResource(R.dimen.text_size_normal),
            textAlign = TextAlign.Center,
        )
        SectionDivider()

        Spacer(Modifier.height(dimensionResource(R.dimen.spacing_medium)))

        // The notice in the error color appears only when isLonger is false, the default, and
        // brings its own spacer so the gap before infoText stays the same.
        if (!isLonger)
        {
            Text(
                text = stringResource(R.string.title_attr_description),

                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.spacing_small)),
                color = MaterialTheme.colorScheme.error,
                fontSize = fontSizeResource(R.dimen.text_size_normal),
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.spacing_medium)))
        }

        // infoText is an AnnotatedString, so any styles or spans the caller built into it are kept
        // when drawn.
        Text(
            infoText,

            Modifier
                .padding(horizontal = dimensionResource(R.dimen.spacing_small)),
            fontSize = fontSizeResource(R.dimen.text_size_normal),
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.spacing_medium)))

        SectionDivider()
    }
}
