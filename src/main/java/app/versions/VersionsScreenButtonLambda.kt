/*
 * A top-bar action button whose click sets the shared menuExpanded state to true; code reading
 * that state decides what opens. Clicking never sets the state back to false.
 */
package app.versions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import lookup.ui.common.TopAppBarComponents

class VersionsScreenButtonLambda(
    private val menuExpanded: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        renderContent()
    }

    @Composable
    private fun renderContent() {
        val expanded = menuExpanded
        // No keys are needed here because menuExpanded is fixed for the life of this instance.
        val onClick = remember {
            {
                showDocumentVersions(expanded)
            }
        }
        TopAppBarComponents.actionButton(
            (2131230998).toInt(),
            onClick = onClick
        )
    }

    private fun showDocumentVersions(expanded: MutableState<Boolean>) {
        expanded.value = true
    }
}
