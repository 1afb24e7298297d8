/*
 * Draws a page's stored annotations, using the copies that other handlers are editing in their
 * place. annotations mirrors the repository for the page index and offset read at construction.
 * createDrawer returns a callback that redraws the whole list onto the given canvas each time it
 * runs. Each item is first resolved to its current version and then handed to a drawable that
 * matches its type.
 */
package app.annotation.state

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.lifecycle.viewModelScope
import app.model2.Annotation2 as AnnotationAttachment
import app.reader.model.PdfPageViewModel
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.c_2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import pdf.annotation.AnnotationDrawable
import pdf.annotation.InkDrawable
import pdf.annotation.TextAnnotationDrawable

class AnnotationRenderer(private val viewModel: PdfPageViewModel) {
    /**
     * Started eagerly with an empty list, so a draw before the first emission draws nothing; the
     * page is fixed at construction.
     */
    val annotations =
        viewModel.annotationsRepository
            .observeAnnotations(viewModel.version.currentVersion().pageIndex(), viewModel.pageOffset)
            .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, emptyList())

    fun createDrawer(
        view: PDFView,
        paint: Paint,
        path: android.graphics.Path,
    ): c_2 =
        c_2 { drawAll(view, paint, path, it) }

    private fun drawAll(view: PDFView, paint: Paint, path: android.graphics.Path, canvas: Canvas) {
        annotations.value.forEach { annotation ->
            val current = viewModel.signatureHandler.state().findAnnotationByUuid(annotation.uuid())
            // Annotations known to the signature handler are only drawn when they are drawings
            val source =
                when {
                    // Not held by the signature handler: an in-progress link or form copy, or the
                    // ink handler's version, wins, and otherwise the stored one is drawn.
                    current == null -> resolveAnnotation(annotation) ?: annotation
                    current is AnnotationAttachment.GaDrawing -> current
                    else -> null
                }
            when (source) {
                null -> Unit
                else -> {
                    // Makes a new drawable for each annotation on every pass, and each one
                    // receives the same shared paint and path.
                    val drawer = createRenderer(source, view, paint, path)
                    drawer.draw(canvas)
                }
            }
        }
    }

    /**
     * Any type other than a drawing or a text box throws, which aborts the whole draw pass.
     */
    private fun createRenderer(
        source: AnnotationAttachment,
        view: PDFView,
        paint: Paint,
        p: Path,
    ): AnnotationDrawable =
        when (source) {
            is AnnotationAttachment.GaDrawing ->
                InkDrawable(view, viewModel.pageSizeTracker.pageSize(), source, paint, p)

            is AnnotationAttachment.GaText ->
                TextAnnotationDrawable(view, viewModel.pageSizeTracker.pageSize(), source, paint)

            else -> throw IllegalArgumentException("Unknown graphic annotation type: $source")
        }

    private fun resolveAnnotation(annotation: AnnotationAttachment): AnnotationAttachment? {
        val lh = viewModel.linkHandler
        val fh = viewModel.formHandler
        val ih = viewModel.inkHandler
        // The link handler's annotation takes precedence; the form handler's pending one is used
        // only when the link state has none.
        val current = lh.state().annotation() ?: fh.pending().annotation()
        return when {
            // Only the one annotation whose uuid matches is replaced here; every other one goes to
            // the ink handler, and a null result there makes drawAll fall back to the stored copy.
            annotation.uuid() == current?.uuid() -> current
            else -> ih.state().lookupByUuid(annotation.uuid())
        }
    }
}
