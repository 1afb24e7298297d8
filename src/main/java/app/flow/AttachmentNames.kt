package app.flow

import annotation.placed.AnnotationAttachment
import annotation.placed.toDomain
import app.model2.Annotation2

/** The attachment as the app's annotation model; null for a content type the app does not show. */
fun AnnotationAttachment.toAnnotation(): Annotation2? = toDomain()
