/*
 * Saves new annotation content together with the text selection it belongs to, as a suspend block
 * run in a coroutine scope.
 */
package app.annotations.state

import app.model2.AnnotationType
import kotlinx.coroutines.CoroutineScope

class SaveContent(
  private val controller: AnnotationsController,
  private val text: String,
  private val type: AnnotationType,
  private val selectedText: HtmlTextSelectionState,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The scope argument is not used, and the view model's timestamp is read at the moment of the
    // call.
    controller.viewModel.annotationsRepository.saveContent(
      controller.viewModel.timestamp,
      text,
      type,
      selectedText.position,
      selectedText.wordStartIndex,
      selectedText.wordEndIndex,
      selectedText.text
    )
  }
}
