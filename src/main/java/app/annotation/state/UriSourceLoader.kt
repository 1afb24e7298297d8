/*
 * Saves the file behind a content Uri into the annotation being added, and records any save error
 * in the controller's state. The pending annotation is then cleared, whether the save worked or
 * not.
 */
package app.annotation.state

import android.net.Uri
import app.domain.result.Result
import app.share.getFileName
import kotlinx.coroutines.CoroutineScope

class UriSourceLoader(
    private val uri: Uri,
    private val controller: AnnotationToolController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A name that can't be resolved becomes an empty string rather than stopping the save.
        val fileName = uri.getFileName(controller.viewModel.context) ?: ""
        // Precondition: addPdfAnnotation must be set, or the !! throws before anything is saved.
        val result = controller.viewModel.annotationsRepository.saveFile(
            controller.state.addPdfAnnotation!!.uuid,
            fileName,
            uri
        )
        if (result is Result.Error) {
            controller.applyState(
                controller.state.copy(
                    interactionError = result.error
                )
            )
        }
        // Reads state again after the error update, so the error stays set while the pending
        // annotation is cleared.
        controller.applyState(
            controller.state.copy(
                addPdfAnnotation = null
            )
        )
    }
}
