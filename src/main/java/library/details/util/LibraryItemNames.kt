package library.details.util

import ui.library.LibraryItem

/** Whether the item shows several versions (the document) rather than one. */
fun LibraryItem.hasMultipleVersions(): Boolean = hasMultipleVersions
