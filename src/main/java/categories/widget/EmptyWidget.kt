/*
 * Builds a full-width column, aligned to the top and centred horizontally. It holds a centred
 * prompt to create a category and an action button that calls onCreateClick. Vertical spacing
 * before and after the button, and the text's side padding, are given as counts passed to
 * spacesForCount.
 */
package categories.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.share.fontDimensionResource
import app.share.spacesForCount
import de.peltetro.lookup.R
import lookup.ui.common.actionButton

@Composable
fun EmptyWidget(
    onCreateClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The size is read once so that the font size and the line height below both come from the
        // same dimension resource.
        val descriptionFontSize = R.dimen.empty_widget_text_size.fontDimensionResource()
        Text(
            modifier = Modifier.padding(horizontal = 11.spacesForCount()),
            text = stringResource(R.string.cm_create_new_category),
            textAlign = TextAlign.Center,
            fontSize = descriptionFontSize,
            lineHeight = descriptionFontSize * 1.3333334f,
        )
        Spacer(
            modifier = Modifier.height(4.spacesForCount())
        )
        actionButton(
            message = stringResource(R.string.cm_create),
            onActionClick = onCreateClick,
        )
        // This trailing spacer keeps the button from sitting directly on whatever follows the
        // column.
        Spacer(
            modifier = Modifier.height(10.spacesForCount())
        )
    }
}
