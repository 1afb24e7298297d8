/*
 * Shows media loaded for a document version. The first overload gets its state from a
 * Hilt-provided HtmlMediaViewModel and passes it to the second overload. The second converts
 * HtmlMediaState to an AnnotationUiState and renders it with ImageViewer.
 */
package html.media

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.reader.image.AnnotationUiState
import app.reader.image.ImageViewer
import androidx.navigation.NavController

@Composable
fun HtmlMediaResourcesViewer(
    navController: NavController,
    modifier: Modifier = Modifier,
    viewModel: HtmlMediaViewModel = hiltViewModel()
) {
    HtmlMediaResourcesViewer(viewModel.state, navController, modifier)
}

@Composable
fun HtmlMediaResourcesViewer(
    state: HtmlMediaState,
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // The when is exhaustive over the sealed HtmlMediaState, so adding a state subclass makes this
    // fail to compile until it gets a branch.
    val uiState = when (state) {
        HtmlMediaState.Loading -> AnnotationUiState.Idle

        is HtmlMediaState.LoadFail -> AnnotationUiState.Submitting(state.error)
        is HtmlMediaState.LoadSuccess -> AnnotationUiState.Failed(state.data)
    }
    ImageViewer(
        uiState,
        navController,
        modifier
    )
}
