/*
 * Snapshot of reader position and printed pages; position fields are null until navigation.
 */
package app.annotations.state

data class HtmlNavigationControllerState(
    val spineIndex: Int? = null,
    val offset: Int? = null,
    val printedPages: List<PrintedPage> = emptyList()
)
