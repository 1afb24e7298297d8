/*
 * Snapshot of selected words, carriage visibility and optional carriage offsets; defaults mean
 * nothing is selected.
 */
package app.annotation.state

import androidx.compose.ui.geometry.Offset
import app.model2.PdfWord

data class SelectionState(
    val selectedWords: List<PdfWord> = emptyList(),
    val showCarriages: Boolean = false,
    val leftCarriageOffset : Offset? = null,
    val rightCarriageOffset : Offset? = null,
)
