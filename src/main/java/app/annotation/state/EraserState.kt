/*
 * Collects annotations marked for erasing; lookup by uuid returns the first match or null.
 */
package app.annotation.state

import app.model2.Annotation2

data class EraserState(
    val annotationsToDelete: List<Annotation2> = emptyList(),
) {
    val isEmpty: Boolean = annotationsToDelete.isEmpty()

    fun findAnnotationByUuid(uuid: String): Annotation2? {
        return annotationsToDelete.firstOrNull { it.uuid == uuid }
    }
}
