package app.reader.model

import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import app.annotation.state.MultiselectionState
import app.annotation.state.PagePosition2
import app.annotation.state.isVisible
import app.annotation.state.results
import app.editor.EditMode
import app.editor.SearchResultsState
import app.model2.Annotation2
import app.model2.Box2
import app.model2.PageInfo
import app.model2.SearchResultItem
import pdf.geometry.PageRectMapper

/**
 * The page a [PdfPageViewModel] shows: its [info] (box, id, label) and where the PDF view shows it,
 * which the view reports as it scrolls and zooms (kept by the model's page size tracker).
 */
class PdfPageView(private val vm: PdfPageViewModel, val info: PageInfo) {
    val box: Box2 get() = info.box
    val id: Long get() = info.id
    val label: String? get() = info.label

    val state: PdfPageViewState get() = PdfPageViewState(vm)

    /** Maps page points to screen pixels (y from the page's top). */
    val rectMapper: PageRectMapper get() = vm.pageSizeTracker.pageRectMapper()

    /** Whether the annotations are drawn over the page. */
    fun setOverlaysEnabled(enabled: Boolean) {
        vm.overlaysEnabled = enabled
    }

    fun setZoom(zoom: Float) = update { copy(zoom = zoom) }

    fun setScrollPosition(x: Float, y: Float) = update { copy(corrX = x, corrY = y) }

    fun setSizePixels(width: Float, height: Float) = update { copy(pageX = width, pageY = height) }

    private fun update(change: PagePosition2.() -> PagePosition2) {
        vm.pageSizeTracker.updatePosition(vm.pageSizeTracker.pagePosition.change())
    }
}

class PdfPageViewState(private val vm: PdfPageViewModel) {
    /** Where the page stands on the screen, in the terms the page's touch overlays take. */
    val pdfSize: PagePosition2 get() = vm.pageSizeTracker.pagePosition

    /** The page zooms only while no annotation tool is in use. */
    val isZoomEnabled: Boolean get() = vm.interactionMode == EditMode.DefaultMode
}

/**
 * The page's selections other than words: the search results it highlights ([searchResults]) and the
 * drawings and text boxes the select tool's frame has taken (passed on to the model's selection controller).
 */
class PdfPageSelection(private val vm: PdfPageViewModel) {
    var searchResults: SearchResultsState = SearchResultsState()

    val isEnabled: Boolean get() = searchResults.isEnabled
    val isVisible: Boolean get() = searchResults.isVisible
    val results: List<SearchResultItem> get() = searchResults.results

    val state: MultiselectionState get() = vm.inkHandler.getState()

    fun select(frame: RectF) = vm.inkHandler.selectInRect(frame)
    fun move(offset: Offset) = vm.inkHandler.moveSelection(offset)
    fun apply() = vm.inkHandler.saveAnnotations()
    fun reset() = vm.inkHandler.resetSelection()
}

val MultiselectionState.selectedItems: List<Annotation2> get() = selectedGAList
val MultiselectionState.box: Box2? get() = computeBounds()
