package pdf.geometry

import android.graphics.RectF
import app.model2.Annotation2.GaText

/** Screen frame of a text annotation's box. */
fun textScreenBounds(text: GaText, mapper: PageRectMapper): RectF = mapper.toScreenRect(text.box)
