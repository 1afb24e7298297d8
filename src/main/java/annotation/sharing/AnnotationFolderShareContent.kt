package annotation.sharing

import androidx.compose.runtime.Composable
import de.peltetro.lookup.R
import lookup.ui.common.actionButton
import r3.n_2

internal class AnnotationFolderShareContent(
    private val navController: n_2,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        actionButton(R.drawable.ic_close) {
            navController.Z()
        }
    }
}
