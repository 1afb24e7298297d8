/*
 * Shows an info button with a drop-down popup only while the media library's tree state is
 * LoadPhase.Selected. Collecting the view model's state makes the button appear or disappear as
 * that phase changes.
 */
package app.reader2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.media.LoadPhase
import app.media.MediaLibraryState
import app.media.MediaLibraryViewModel
import lookup.ui.common.TopAppBarComponents

internal class InfoButtonHost(
    private val viewModel: MediaLibraryViewModel,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        RenderInfoButton()
    }


    @Composable
    fun RenderInfoButton() {
        // The cast requires the state value to be a MediaLibraryState; any other type throws
        // ClassCastException.
        val loadPhase = (viewModel.state.collectAsState().value as MediaLibraryState).treeState
        if (loadPhase is LoadPhase.Selected) {
            // This state is remembered inside the if, so it is dropped when the phase leaves
            // Selected, and the popup starts closed when the button reappears.
            val expanded: MutableState<Boolean> = remember { mutableStateOf(false) }
            TopAppBarComponents.InfoButtonWithDropDownPopup(
                expanded,
                InfoPopupContent(loadPhase)
            )
        }
    }

}
