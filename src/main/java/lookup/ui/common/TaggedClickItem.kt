/*
 * Holds a tag, display text and click callback for one item.
 */
package lookup.ui.common

class TaggedClickItem(
    val tag: String,
    val text: String,
    val onClick: () -> Unit,
)
