/*
 * Holds the in-progress ink stroke and brush settings as Compose state, turns pointer points into
 * a path, draws that path onto a PDF canvas and saves it into the annotations repository.
 * addOperation appends points and is the only step that changes the path's shape. drawOperations
 * renders whatever path the state holds at draw time. recomputeLayout takes a snapshot of the
 * points, stores it in chunks with a shared origin, and keeps only the points added after the
 * snapshot. applyPrefs and updateState replace settings or the whole state, and every change goes
 * through setState.
 */
package app.annotation.state

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.datastore.GAPreferences
import app.model2.Annotation2
import app.model2.BoundsFactory
import app.model2.Path2
import app.model2.Point
import app.reader.model.PdfPageViewModel
import com.github.barteksc.pdfviewer.c_2
import com.github.barteksc.pdfviewer.PDFView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import pdf.annotation.InkDrawable

class InkPresenter(private val viewModel: PdfPageViewModel) {
    /**
     * Eager sharing starts collecting in the view model's scope right away, so value holds a
     * default GAPreferences until the repository first emits.
     */
    val stateFlow: StateFlow<GAPreferences> = viewModel.userPreferencesRepository
        .preferences
        .map { it.gaPreferences }
        .stateIn(
            scope = viewModel.viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = GAPreferences()
        )

    /**
     * Compose snapshot state, so anything that read state during composition recomposes when
     * setState installs a new copy.
     */
    private val stateHolder = mutableStateOf(DrawingState())
    val state: DrawingState
        get() = stateHolder.value

    private fun setState(value: DrawingState) {
        stateHolder.value = value
    }

    /**
     * True when the list is empty, when its last point is not a MoveTo, or when no point is a
     * CurveTo and every point sits on the final MoveTo's coordinates.
     */
    private fun isUniform(list: List<Point>): Boolean {
        return list.isEmpty() || list.last() !is Point.MoveTo ||
                list.all {
                    if (it is Point.CurveTo) false
                    else (it.x == (list.last() as Point.MoveTo).x && it.y == (list.last() as Point.MoveTo).y)
                }
    }

    /**
     * Only a trailing MoveTo is expanded. For example, MoveTo(5,5) becomes MoveTo(4.88,5),
     * CurveTo(4.88,5,5,5), LineTo(5.12,5), so a stroke made of one repeated point gets a length of
     * 0.24 rather than zero.
     */
    private fun expandOperations(list: List<Point>): List<Point> {
        if (list.isEmpty()) return list
        val target = list.last()
        if (target !is Point.MoveTo) return list
        val l = 0.12f
        return listOf(
            Point.MoveTo(target.x - l, target.y),
            Point.CurveTo(target.x - l, target.y, target.x, target.y),
            Point.LineTo(target.x + l, target.y)
        )
    }

    fun addOperation(operation: Point, isNew: Boolean) {
        val operations = state.path.points.toMutableList()
        operations += operation
        var smoothedOperations = operations.toMutableList()
        // Expansion only happens for a new stroke. When it does, it replaces the whole point list,
        // not just the appended point.
        if (isNew && isUniform(operations)) {
            smoothedOperations =
                this@InkPresenter.expandOperations(operations).toMutableList()
        }
        setState(
            state.copy(
                path = Path2(
                    smoothedOperations
                )
            )
        )
    }

    /**
     * The lambda reads state each time it runs, so it always draws the latest path without being
     * rebuilt.
     */
    fun createCanvasDrawer(view: PDFView, paint: Paint, path: Path) =
        c_2 { canvas ->
            drawOperations(view, paint, path, canvas)
        }

    private fun drawOperations(
        view: PDFView,
        paint: Paint,
        path: Path,
        canvas: Canvas
    ) {
        // Builds a temporary GaDrawing with empty ids, default bounds and the current brush, only
        // so InkDrawable can render the live path.
        if (state.path.points.isNotEmpty()) {
            InkDrawable(
                view,
                viewModel.pageSizeTracker.pageSize,
                Annotation2.GaDrawing(
                    uuid = "",
                    pdfUuid = "",
                    brushThickness = state.thickness,
                    brushOpacity = state.opacity,
                    brushColor = state.color,
                    bounds = BoundsFactory(),
                    path = state.path
                ), paint, path
            ).draw(canvas)
        }
    }

    fun clearOperations() {
        setState(
            state.copy(path = Path2())
        )
    }

    /**
     * Only the brush fields change; the path already drawn keeps its points.
     */
    fun applyPrefs(gaPrefs: GAPreferences) {
        setState(
            state.copy(
                thickness = gaPrefs.brushThickness,
                opacity = gaPrefs.brushOpacity,
                color = gaPrefs.brushColor
            )
        )
    }

    fun recomputeLayout() {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // Snapshot of the points at launch. The chunks below and the later drop both count
            // against it.
            val points = state.path.points
            // Saved in chunks of 1300 points; a chunk not starting with a MoveTo
            // starts from the last point of the previous chunk
            for (i in 0 until points.size step 1300) {
                val operations = points.subList(
                    i,
                    minOf(i + 1300, points.size)
                ).toMutableList()
                // Prepending the MoveTo can make a chunk 1301 points long.
                if (operations[0] !is Point.MoveTo && i > 0) {
                    operations.add(0, points[i - 1].let {
                        Point.MoveTo(
                            it.x,
                            it.y
                        )
                    })
                }
                // The minimum is taken over the whole snapshot, not only the chunk, so every chunk
                // shares one origin. For example, a minimum of (10,20) stores point (15,30) as
                // (5,10).
                var x = Float.MAX_VALUE
                var y = Float.MAX_VALUE
                for (operation in points) {
                    x = minOf(x, operation.minX)
                    y = minOf(y, operation.minY)
                }
                val scaledOperations = operations.map {
                    it.translated(-x, -y)
                }
                viewModel.annotationsRepository.updateDrawing(
                    viewModel.version.document.id,
                    viewModel.pageOffset,
                    state.thickness,
                    state.opacity,
                    state.color,
                    1f,
                    1f,
                    x,
                    y,
                    Path2(scaledOperations)
                )
            }
            // Points drawn while the chunks were saved stay for the next save
            val remaining = state.path.points.drop(points.size)
            // If the leftover points continue a stroke, a MoveTo at the last saved point is put
            // first so they resume where the saved part ended. With an empty snapshot, the path is
            // left as it is.
            setState(
                state.copy(
                    path = Path2(
                        if (points.isNotEmpty() && remaining.isNotEmpty() && remaining[0] !is Point.MoveTo)
                            listOf(points.last().let { Point.MoveTo(it.x, it.y) }) + remaining
                        else remaining
                    )
                )
            )
        }
    }

    /**
     * Replaces the whole state, path included, without any merging.
     */
    fun updateState(state: DrawingState) {
        setState(state)
    }

    companion object
}
