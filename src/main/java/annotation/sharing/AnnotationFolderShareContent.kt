/*
 * Renders a close action button as a composable function object; pressing it goes back up the
 * navigation stack through the held NavController.
 */
package annotation.sharing

import androidx.compose.runtime.Composable
import de.peltetro.lookup.R
import lookup.ui.common.actionButton
import androidx.navigation.NavController

internal class AnnotationFolderShareContent(
    private val navController: NavController,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        actionButton(R.drawable.ic_close) {
            navController.navigateUp()
        }
    }
}
