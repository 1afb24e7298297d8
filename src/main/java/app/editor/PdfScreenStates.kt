package app.editor

import androidx.annotation.DrawableRes
import de.peltetro.lookup.R

/** The search-result navigation's state, as the PDF screen's parts name it. */
typealias LinkNavigationState = SearchResultsState

typealias EditSelectionState = SearchResultsState

/** The icon of the page's bookmark: filled when it carries a note. */
@DrawableRes
fun bookmarkIconRes(type: BookmarkType): Int = when (type) {
    BookmarkType.TEXT -> R.drawable.ic_bookmark
    BookmarkType.EMPTY, BookmarkType.NO_BOOKMARK -> R.drawable.ic_add_bookmark_small
}
