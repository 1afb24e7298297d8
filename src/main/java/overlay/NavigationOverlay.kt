/*
 * Draws a white close icon in the top-start corner of a full-size box, and a tap on it calls
 * navigateUp on the given controller.
 */
package overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController
import de.peltetro.lookup.R

/** The close button over a full-screen viewer: it leaves the viewer. */
@Composable
fun NavigationOverlay(navController: NavController, modifier: Modifier = Modifier) {
    // statusBarsPadding keeps the icon out from under the status bar when the viewer draws edge to
    // edge.
    Box(modifier.fillMaxSize().statusBarsPadding()) {
        IconButton(onClick = { navController.navigateUp() }, modifier = Modifier.align(Alignment.TopStart)) {
            Icon(painterResource(R.drawable.ic_close), contentDescription = null, tint = Color.White)
        }
    }
}
