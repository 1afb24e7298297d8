/*
 * Runs in a coroutine and loads a set of matched annotations into the controller. It puts the list
 * and each annotation's current folders into state, selects the first annotation, and then selects
 * that annotation's folders from the map it was given.
 */
package app.annotation.state

import app.model2.PlacedAnnotation
import app.model2.PdfWord as Attachment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class PageListLoader(
    private val list: List<PlacedAnnotation>,
    private val controller: AnnotationToolController,
    private val folders: Map<PlacedAnnotation, List<Attachment>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Takes each annotation's first folder emission one after another, so the result lines up
        // index by index with list.
        val matchedAnnotationsAttachments = list.map {
            controller.viewModel.annotationsRepository.observeFolders(it.uuid).first()
        }
        controller.applyState(
            controller.state.copy(
                matchedAnnotationsList = list,
                matchedAnnotationsAttachments = matchedAnnotationsAttachments,
                selectedAnnotationIndex = 0
            )
        )
        // list must not be empty: list[0] throws otherwise. The scope argument is not used.
        val selectedAnnotationFolders = folders[list[0]] ?: listOf()
        if (selectedAnnotationFolders.isNotEmpty()) {
            controller.viewModel.folderSelector.select(
                selectedAnnotationFolders,
                controller.state.selectedAnnotation?.hasFlaggedFolder == true,
            )
        }
    }
}
