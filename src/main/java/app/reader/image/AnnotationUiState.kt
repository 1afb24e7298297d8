package app.reader.image

import app.domain.state.ApplicationError

/** What the full-screen image viewer shows. */
sealed class AnnotationUiState {
    /** The image is being loaded. */
    data object Idle : AnnotationUiState()

    /** The image to show: [url] is the model the image loader reads (an address, a file, or the image's bytes). */
    data class Failed(val url: Any) : AnnotationUiState()

    /** The image could not be loaded: [error] says why. */
    data class Submitting(val error: ApplicationError) : AnnotationUiState()
}
