/*
 * Holds whether overview mode can be shown and the mode in effect.
 */
package app.reader2

data class OverviewModeState(
    val displayModeToggle: Boolean,
    val mode: ListDiffMode,
)
