package selection

/** How many items of a list may be selected: none, one, or any number. */
enum class SelectionMode {
    NONE,
    ONE,
    ALL,
}
