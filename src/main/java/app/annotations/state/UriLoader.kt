/*
 * Attaches a file picked by uri to the annotation waiting for a note, then clears that pending
 * uuid, recording any save error in the form state.
 */
package app.annotations.state

import android.net.Uri
import app.domain.result.Result
import app.share.getFileName
import kotlinx.coroutines.CoroutineScope

class UriLoader(
  private val uri: Uri,
  private val controller: AnnotationsController
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // A name that can't be read falls back to an empty string, so the save still goes ahead.
    val fileName = getFileName(uri, controller.viewModel.getContext()) ?: ""
    val annotationUuid = controller.formState.value.addNoteAnnotationUuid
    // Nothing to attach the file to: just reset the pending annotation
    if (annotationUuid == null) {
      controller.formState.value =
        controller.formState.value.copy(addNoteAnnotationUuid = null)
      return
    }
    val saveResult =
      controller.viewModel.annotationsRepository.saveAnnotation(
        annotationUuid,
        fileName,
        uri
      )
    if (saveResult is Result.Error) {
      controller.formState.value =
        controller.formState.value.copy(interactionError = saveResult.error)
    }
    // Runs after the error copy and rereads formState, so an error set above is kept while the
    // pending uuid is cleared.
    controller.formState.value =
      controller.formState.value.copy(addNoteAnnotationUuid = null)
  }
}
