/*
 * Wraps an optional selected GaDrawing; hasSelection is true when one is set.
 */
package app.annotation.state

import app.model2.Annotation2

data class SelectionControllerState(
    val selectedGA : Annotation2.GaDrawing? = null,
) {
    val hasSelection: Boolean = selectedGA != null
}
