/*
 * Shows the bookmarks from the view model's UI state as a list of cards, or a message when the
 * list is empty. Each card loads a page thumbnail once the card reports its size. Tapping a card
 * stores the page, passes it to the previous screen and navigates back. A local state holds the id
 * of the one card whose actions are revealed. While the view model holds a bookmark being edited,
 * a rename popup is drawn over the list.
 */
package app.bookmarks

import de.peltetro.lookup.R

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavController
import annotation.resolveListIndex
import app.share.collectAsStateLifecycleAware
import app.share.dimensionResourceAsSp
import modifiers.cardBackground
import modifiers.cardShadow
import reader.bookmarks.widget.BookmarkItem
import reader.widget.BookmarkTextPopup
import java.io.File
import app.bookmarks.BookmarksViewModel as LibraryView
import app.bookmarks.BookmarksState as BookmarksUiState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BookmarksTab(navController: NavController, viewModel: LibraryView) {
    // Until the flow emits, a default BookmarksState is used, which is then updated according to
    // the lifecycle.
    val state = viewModel.documentUiState.collectAsStateLifecycleAware(BookmarksUiState())
    // Id of the annotation of the bookmark currently selected for editing
    val bookmarkState = remember { mutableStateOf<String?>(null) }

    // A null list returns before anything is drawn, so nothing shows while loading; an empty list
    // instead falls through to the message below.
    val bookmarkList = state.value.bookmarks ?: return
    Box(
        Modifier
            .fillMaxWidth()
    ) {
        if (bookmarkList.isNotEmpty()) {
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.bookmark_spacing)),
                contentPadding = PaddingValues(bottom = dimensionResource(id = R.dimen.bookmark_spacing))
            ) {
                // Items are keyed by annotation id, so each card's remembered thumbnail and size
                // follow its bookmark when others are removed; ids must be unique.
                items(
                    count = bookmarkList.size,
                    key = { bookmarkList[it].annotation.id }
                ) {
                    val bookmark = bookmarkList[it]
                    val pages = viewModel.getVersion()
                    // A missing page index counts as 0; the resolved page is used both for
                    // rendering and for navigation, and a negative result makes the tap do
                    // nothing.
                    val page = pages.resolveListIndex(bookmark.annotation.place.pageIndex ?: 0, viewModel.getDocumentVersionData()?.pagesInfo)
                    val renderedPageFile = remember { mutableStateOf<File?>(null) }
                    val pageSize = remember { mutableStateOf<IntSize?>(null) }
                    // No thumbnail is requested until the card has reported a size; the effect is
                    // keyed by item index, so a later size change alone does not start a new load.
                    pageSize.value?.let { size ->
                        LaunchedEffect(it) {
                            val pageData = viewModel.loadPages(
                                page,
                                size.width,
                                size.height
                            )
                            // A null result or path leaves the file null, so the card gets no
                            // thumbnail image.
                            renderedPageFile.value = pageData?.path?.let(::File)
                        }
                    }
                    // The thumbnail is square: a reported size of 120 becomes an IntSize of 120 by
                    // 120.
                    BookmarkItem(
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.padding_medium))
                            .cardShadow(elevation = 2.0f)
                            .cardBackground()
                            .animateItemPlacement(),
                        bookmark = bookmark,
                        onThumbnailSizeChanged = { size -> pageSize.value = IntSize(size, size) },
                        selectedUuid = bookmarkState.value,
                        file = renderedPageFile.value,
                        onDeleteClick = { viewModel.removeBookmark(bookmark) },
                        onEditClick = { viewModel.selectBookmark(bookmark) },
                        onClick = {
                            if (page >= 0) {
                                viewModel.saveCurrentPage(page)
                                // The page is set on the previous entry before popping so that
                                // screen can read "currentPage"; with no previous entry the set is
                                // skipped but the pop still runs.
                                navController.previousBackStackEntry?.savedStateHandle?.set("currentPage", page)
                                navController.popBackStack()
                            }
                        },
                        onRevealed = { isSelected ->
                            if (isSelected) {
                                bookmarkState.value = bookmark.annotation.id
                            } else if (bookmark.annotation.id == bookmarkState.value) {
                                // Only the currently selected card may clear the selection, so a
                                // late deselect from another card keeps the newer selection.
                                bookmarkState.value = null
                            }
                        }
                    )
                }
            }

            // The popup starts from the stored title, or empty text when there is none.
            state.value.editedBookmark?.let { annotation ->
                val currentTitle = state.value.bookmarkTitle ?: ""
                // Save renames first and then clears the selection; cancel only clears it, leaving
                // the title unchanged.
                BookmarkTextPopup(
                    initialText = currentTitle,
                    onCancelClick = { viewModel.clearSelection() },
                    onSaveClick = { newTitle ->
                        viewModel.renameBookmark(annotation, newTitle)
                        viewModel.clearSelection()
                    }
                )
            }
        } else {
            Text(
                stringResource(R.string.no_bookmarks_found),
                Modifier
                    .align(Alignment.Center)
                    .padding(dimensionResource(id = R.dimen.padding_small)),
                fontSize = dimensionResourceAsSp(R.dimen.text_size_medium)
            )
        }
    }
}
