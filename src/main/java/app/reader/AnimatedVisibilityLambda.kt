/*
 * Shows the reader's top app bar inside AnimatedVisibility, with visibleState from the caller
 * controlling when it appears and disappears. The document title comes from the search content,
 * and back navigation is offered only when the editor mode and the top bar state both allow it.
 */
package app.reader

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically as k
import androidx.compose.animation.shrinkVertically as u
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.common.topAppBar
import app.editor.EditMode

/**
 * Shows the reader's top app bar with an animated enter and exit.
 * Back navigation is offered only in the default edit mode.
 */
internal class AnimatedVisibilityLambda(
    private val visibleState: MutableTransitionState<Boolean>,
    private val readerViewModel: ReaderViewModel,
    private val onBack: () -> Unit,
    private val content: SearchState.Content,
    private val topBarState: State<*>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Entering and leaving follow visibleState, so the caller shows or hides the bar by
        // changing its target state, with k and u as the transitions.
        AnimatedVisibility(
            visibleState = visibleState,
            enter = k(),
            exit = u(),
        ) {
            // The callback is null, so no back action is shown, unless the editor is in
            // DefaultMode and the top bar state is not active.
            val onNavigateBack: (() -> Unit)? =
                if (readerViewModel.editorModeController.mode == EditMode.DefaultMode && !topBarState.readPageState().isActive) {
                    { onBack() }
                } else {
                    null
                }
            // The title is read from the document metadata of the content passed in at
            // construction.
            topAppBar(
                title = content.document.metadata.title,
                onNavigateBack = onNavigateBack,
            )
        }
    }
}
