package annotation

import android.content.Context
import app.model2.Annotation2
import app.model2.AnnotationPlace

/** Whether [place] spans exactly these pages and words. */
fun matchesTarget(place: AnnotationPlace, pageFrom: Int?, pageTo: Int?, wordStart: Int?, wordEnd: Int?): Boolean =
    place.matchesTarget(pageFrom, pageTo, wordStart, wordEnd)

/** Shares a text selection with its place (see [shareAnnotation]); it has no attachments. */
fun Context.shareAnnotation(
    documentTitle: String,
    chapter: String?,
    pageFrom: Int?,
    pageTo: Int?,
    annotationText: String,
) = shareAnnotation(this, documentTitle, chapter, pageFrom, pageTo, annotationText, emptyList<Annotation2>())
