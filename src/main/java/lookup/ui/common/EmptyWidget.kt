/*
 * Shows a message centered in a full-width box padded by 50dp, with its font size read from the
 * text_big dimension resource.
 */
package lookup.ui.common

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.share.DensityUtils

@Composable
fun EmptyWidget(text: String) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxWidth().padding(50.dp),
    ) {
        val fontSize = DensityUtils.fontDimensionResource(R.dimen.text_big)

        Text(
            text = text,
            fontSize = fontSize,
            textAlign = TextAlign.Center,
            lineHeight = fontSize * 5 / 3
        )
    }
}
