/*
 * Two layout choices for showing items, with GRID as the default.
 */
package app.datastore

enum class LayoutMode {
    LIST,
    GRID,
    ;

    companion object {
        val default: LayoutMode = GRID
    }
}
