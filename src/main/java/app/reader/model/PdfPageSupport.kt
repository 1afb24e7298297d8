package app.reader.model

import app.annotation.state.AnnotationToolController
import app.di.Route
import app.model2.DocumentFormat
import app.model2.PlacedAnnotation

/** What the page composable (PDFPage) calls on its view model's parts, beside PdfPageControls. */

/** A page comes into view: its overlays (annotations, selection) are drawn. */
fun PdfPageViewModel.setVisible(visible: Boolean) {
    if (visible) page.setOverlaysEnabled(true)
}

/** The screen's size or density changed: the open text box is measured again. */
fun PageTextBox.onConfigurationChanged() {
    state.text?.let { onTextChanged(it.text) }
}

/** The annotation is the reader's own, not one of a folder shared with the reader. */
val PlacedAnnotation.isOwn: Boolean get() = folders.all { it.isOwned }

/** The selected annotation (none: the words about to be annotated) may change its type. */
val PageTextAnnotationState.canChangeType: Boolean get() = selected?.isOwn ?: true

/** The selected annotation (none: the words about to be annotated) may change its colour. */
val PageTextAnnotationState.canChangeColor: Boolean get() = selected?.isOwn ?: true

/** A PDF may be attached to the selected annotation: it is the reader's own. */
val PageTextAnnotationState.hasPdf: Boolean get() = selected?.isOwn ?: true

/** The dialog that titles the selected annotation is shown. */
val PageTextAnnotationState.isTitleDialogVisible: Boolean get() = titleDialog

fun PageTextAnnotation.closeTitleDialog() = controller().closeTitleDialog()

private fun AnnotationToolController.closeTitleDialog() = applyState(state.copy(displayTitleDialog = false))

/** The PDF attached to the annotation [annotationId] of a version. */
fun Route.Companion.document(documentId: Long, versionId: Long, format: DocumentFormat, annotationId: String): String =
    annotationUrl(documentId, versionId, format, annotationId)

/** The search for [query] in the version, from the page [page]. */
fun Route.Companion.lookup(documentId: Long, versionId: Long, page: Int, query: String): String =
    readerPdfSearchUrl(documentId, versionId, page, query = query)
