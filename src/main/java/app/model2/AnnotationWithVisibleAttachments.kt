/*
 * Pairs one placed annotation with a list of attached annotations.
 */
package app.model2

data class AnnotationWithVisibleAttachments(
	val annotation: PlacedAnnotation,
	val attachments: List<Annotation2>,
)
