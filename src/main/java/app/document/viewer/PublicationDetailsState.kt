/*
 * Holds a LibraryItem together with the hasToc flag as one immutable value, with data-class
 * equality and copy.
 */
package app.document.viewer

import ui.library.LibraryItem

data class PublicationDetailsState(
    val libraryItem: LibraryItem,
    val hasToc: Boolean
)
