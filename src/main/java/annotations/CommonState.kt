/*
 * One immutable snapshot of the screen. The defaults form the initial value used before every
 * source has emitted.
 */
package annotations

import annotations.AnnotationEvent as AnnotationUiState

data class CommonState(
    val interactionMode: InteractionMode = InteractionMode.None,
    val progress: Boolean = false,
    val event: AnnotationUiState = AnnotationUiState.None,
    val isReaderLoggedIn: Boolean = false,
)
