/*
 * Draws a download indicator: a circular progress ring with an arrow icon centred on top of it,
 * both in the primary colour. The progress value goes straight to the determinate ring as a
 * fraction of a full circle, so 0.5 fills half the ring. The Box size, from a dimension resource,
 * bounds the ring, and the icon takes a smaller size from a second resource.
 */
package app.media.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R

@Composable
fun MediaLibraryDownloadProgressWidget(
    progress: Float,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.size(dimensionResource(id = R.dimen.icon_padding))
    ) {
        // The track uses primary at 25% alpha, so the unfilled part of the ring stays faint behind
        // the filled arc.
        CircularProgressIndicator(
            progress = progress,
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 2.dp,
            trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.25f)
        )
        // Drawn after the ring, so it sits on top; the null contentDescription marks it as
        // decorative only.
        Icon(
            painter = painterResource(id = R.drawable.swap_vert_black),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(dimensionResource(id = R.dimen.icon_size_progress)),
            tint = MaterialTheme.colorScheme.primary

        )
    }
}
