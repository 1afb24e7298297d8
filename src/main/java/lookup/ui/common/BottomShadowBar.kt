/*
 * Draws BottomShadow aligned to the top centre of the enclosing Box, so it can only be called
 * inside a BoxScope.
 */
package lookup.ui.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun BoxScope.bottomShadowBar() {
    BottomShadow(Modifier.align(Alignment.TopCenter))
}
