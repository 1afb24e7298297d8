/*
 * Shows a circular progress spinner centered in a box that fills all the space it is given.
 */
package lookup.ui.common

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/**
 * The spinner size defaults to the loading_progress dimension resource, read during composition;
 * fillMaxSize is chained after the caller's modifier, so the box always tries to fill its parent.
 */
@Composable
fun LoadingWidget(
    modifier: Modifier = Modifier,
    progress: Dp = dimensionResource(id = R.dimen.loading_progress),
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(progress))
    }
}
