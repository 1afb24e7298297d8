/*
 * Lays out a screen as a top bar above a clipped content box. The content is drawn first and the
 * optional bottom shadow bar after it, so the bar paints over the content. clipToBounds keeps both
 * from drawing outside the box, such as over the top bar.
 */
package lookup.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

@Composable
fun ScreenScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit,
    showBottomShadow: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        topBar()

        Box(modifier = Modifier.clipToBounds()) {
            content()

            if (showBottomShadow) {
                bottomShadowBar()
            }
        }
    }
}
