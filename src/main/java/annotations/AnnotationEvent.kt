package annotations

import app.domain.state.ApplicationError
import app.model2.AnnotationFolder

/** One-off events of the annotations tab; the tab shows each and then consumes it ([None] again). */
sealed class AnnotationEvent {
    data object None : AnnotationEvent()

    /** Exporting needs a logged-in reader. */
    data object LoginRequired : AnnotationEvent()

    data object FolderCreated : AnnotationEvent()

    data class FolderSelected(val folder: AnnotationFolder) : AnnotationEvent()

    /** The folder is shared or subscribed: ask before deleting it. */
    data class FolderInUse(val folder: AnnotationFolder) : AnnotationEvent()

    /** The folder may be deleted without asking. */
    data object Deletable : AnnotationEvent()

    data object Saved : AnnotationEvent()

    data object UnknownError : AnnotationEvent()

    data object ShowToast : AnnotationEvent()

    /** The annotations were sent by e-mail. */
    data object Exported : AnnotationEvent()

    /** Exporting the annotations failed. */
    data class Failed(val error: ApplicationError) : AnnotationEvent()

    data class Error(val error: ApplicationError) : AnnotationEvent() {
        /** The error as an API error, for its message; other errors show as the generic one. */
        val code: ApplicationError.ApiError
            get() = error as? ApplicationError.ApiError ?: ApplicationError.ApiError(error.toString(), null)
    }
}
