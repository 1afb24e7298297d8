package pdf.geometry

import android.graphics.Path
import android.graphics.RectF
import app.annotation.geometry.AnnotationGeometry
import app.model2.Annotation2.GaDrawing
import app.model2.Point

/** Fills [path] with the drawing's strokes in screen pixels. */
fun buildInkPath(ink: GaDrawing, mapper: PageRectMapper, path: Path) {
    path.reset()
    ink.path.points.forEach { point ->
        val x = AnnotationGeometry.mapX(ink, point.x, mapper)
        val y = AnnotationGeometry.mapY(ink, point.y, mapper)
        when (point) {
            is Point.MoveTo -> path.moveTo(x, y)
            is Point.LineTo -> path.lineTo(x, y)
            is Point.CurveTo -> path.quadTo(
                AnnotationGeometry.mapX(ink, point.x1, mapper),
                AnnotationGeometry.mapY(ink, point.y1, mapper),
                x, y,
            )
        }
    }
}

/** The drawing's bounds in page points. */
fun inkBounds(ink: GaDrawing): RectF = AnnotationGeometry.pageRect(ink)

/** The drawing's bounds on the screen. */
fun inkScreenBounds(ink: GaDrawing, mapper: PageRectMapper): RectF = AnnotationGeometry.screenRect(ink, mapper)
