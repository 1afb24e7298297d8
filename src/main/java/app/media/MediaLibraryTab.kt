/*
 * Draws a media library screen from the view model's state flow. Until the tree has loaded it
 * shows a spinner or an error message, and after that a search field, an optional back row, a
 * search-result header and a lazy list of folders and files. User actions either go back to the
 * view model (search, go back, enter a folder, cache media, clear a result) or navigate to Route
 * URLs built from the view model's document id, version id and format. A one-shot event in the
 * state shows an error dialog or opens a media file, and is then cleared through the view model.
 */
package app.media

import de.peltetro.lookup.R

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import androidx.compose.material3.HorizontalDivider
import app.di.Route
import app.model2.MediaEntry
import app.model2.MediaFileDownload
import app.share.DensityUtils
import app.share.readableError
import app.ui.dialog.AppErrorDialog
import lookup.ui.common.EmptyWidget
import lookup.ui.common.LoadingWidget
import app.media.widget.MediaBackListItem as MediaLibraryBackListItem
import app.media.widget.MediaFileListItem as MediaLibraryFileListItem
import app.media.widget.MediaFolderListItem as MediaLibraryFolderListItem
import ui.common.text.SearchTextFieldWithText

@Composable
fun MediaLibraryTab(
    navController: NavController,
    viewModel: MediaLibraryViewModel
) {

    // collectAsState recomposes this function each time the view model publishes a new state, so
    // every branch below reads one consistent snapshot.
    val libraryState by viewModel.state.collectAsState()

    // Loading and Error replace the whole screen, and any other tree phase falls through to the
    // loaded UI. The explicit cast is needed because Kotlin does not smart-cast through a
    // delegated local property like libraryState.
    when (libraryState.treeState) {
        is LoadPhase.Loading -> LoadingWidget()
        is LoadPhase.Error -> EmptyWidget(readableError((libraryState.treeState as LoadPhase.Error).error))
        else -> MediaLibraryLoadedUI(navController, viewModel, libraryState)
    }
}

@Composable
private fun MediaLibraryLoadedUI(
    navController: NavController,
    viewModel: MediaLibraryViewModel,
    state: MediaLibraryState
) {

    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The query text is kept only in this composition, and typing does not search. Only
        // onSearch sends the text to the view model, while closing the field sends an empty query.
        val queryState = remember { mutableStateOf("") }
        SearchTextFieldWithText(
            Modifier
                .background(colorResource(R.color.GrayLight100))
                .padding(
                    start = DensityUtils.spacesForCount(3),
                    top = DensityUtils.spacesForCount(2),
                    end = DensityUtils.spacesForCount(3),
                    bottom = DensityUtils.spacesForCount(2)
                )
                .fillMaxWidth(),
            stringResource(R.string.search),
            queryState.value,
            onClosed = { viewModel.search("") },
            onValueChange = { queryState.value = it },
            onSearch = { viewModel.search(queryState.value) }
        )      
        HorizontalDivider()
        // The back row appears only while state.isLoading is true. It is given the current
        // selection and a flag telling it whether search results are shown.
        if (state.isLoading) {
            MediaLibraryBackListItem(
                state.selection,
                state.searchState is SearchState.Results,
                onBack = viewModel::navigateBack
            )
            HorizontalDivider()
        }

        // A search in progress replaces the list with a spinner. A search error shows a dialog
        // whose dismissal calls resetState. Every other search state, including none or results,
        // shows the list.
        when (state.searchState) {
            is SearchState.InProgress -> LoadingWidget()
            is SearchState.Error -> AppErrorDialog(
                readableError(state.searchState.error),
                onDismiss = viewModel::resetState
            )
            else -> {
                if (state.visibleItems.isEmpty()) {
                    // The message depends on why the list is empty: with SearchState.None it says
                    // no media is available, and after a search it says no record was found.
                    EmptyWidget(
                        stringResource(if (state.searchState is SearchState.None) R.string.no_media_available else R.string.searched_record_not_found)
                    )
                } else {
                    // The result header row is shown only while search results are displayed.
                    if (state.searchState is SearchState.Results) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = DensityUtils.spacesForCount(3))
                                .height(dimensionResource(R.dimen.primary_listitem_height)),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.search_result_title),
                                fontSize = DensityUtils.fontDimensionResource(R.dimen.tab_font_height)
                            )
                            Spacer(Modifier.width(DensityUtils.spacesForCount(3)))
                            // The count is shown only when treeItems is empty. For example, with
                            // no tree items and 4 visible results, the description is formatted
                            // with 4. The weight lets this text take the rest of the row after the
                            // title and spacer.
                            if (state.treeItems.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.search_result_description, state.visibleItems.size),
                                    modifier = Modifier.weight(1f),
                                    fontSize = DensityUtils.fontDimensionResource(R.dimen.tab_font_height),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                        HorizontalDivider()
                    }
                    LazyColumn {
                        items(
                            count = state.visibleItems.size,
                            // Key combines the entry kind with its id so files and folders never collide
                            key = { index ->
                                val item = state.visibleItems[index]
                                "${if (item is MediaEntry.FileEntry) "file" else "folder"}-${item.id}"
                            }
                        ) { index ->
                            when (val item = state.visibleItems[index]) {
                                is MediaEntry.FolderEntry -> MediaLibraryFolderListItem(
                                    item,
                                    onToggle = { toggleFolder(viewModel, item) },
                                    onOpen = { openFolder(navController, viewModel, item) }
                                )
                                is MediaEntry.FileEntry -> {
                                    // Each file row looks up its download record by file id. When
                                    // there is none, download is null, the row gets null, and
                                    // selecting it does nothing.
                                    val download = state.downloads.firstOrNull { it.fileId == item.id }
                                    MediaLibraryFileListItem(
                                        item,
                                        download,
                                        onOpen = { openFile(navController, viewModel, item) },
                                        onSelect = { selectSource(download, viewModel) }
                                    )
                                }
                            }
                            // Each row, whether folder or file, is followed by its own divider.
                            HorizontalDivider()
                        }

                    }
                    // The pending event is read on every recomposition of the loaded list. While a
                    // Navigate event stays in the state, each recomposition would navigate again,
                    // so clearResult must follow the navigate call.
                    when (val event = state.event) {
                        is ActionResult.Error -> AppErrorDialog(
                            readableError(event.error),
                            onDismiss = viewModel::clearResult
                        )
                        is ActionResult.Navigate -> {
                            navController.navigate(
                                Route.mediaFileUrl(
                                    viewModel.document.id,
                                    viewModel.versionWithPages.version.id,
                                    viewModel.format,
                                    event.file.id,
                                    event.file.readRights
                                )
                            )
                            // The navigation event is consumed once handled
                            viewModel.clearResult()
                        }
                        // A null event means there is nothing pending, so nothing is drawn or
                        // triggered.
                        null -> {}
                    }
                }
            }
        }
    }
}

/**
 * Toggling a folder does not navigate. It only asks the view model to enter that folder, and the
 * new list arrives through the state flow.
 */
private fun toggleFolder(
    viewModel: MediaLibraryViewModel,
    folder: MediaEntry.FolderEntry
) = viewModel.enterFolder(folder)

/**
 * Opening a folder leaves this screen for the folder teaser route. The route carries the folder's
 * id, its name and whether a teaser exists, together with the view model's document, version and
 * format.
 */
private fun openFolder(
    navController: NavController,
    viewModel: MediaLibraryViewModel,
    folder: MediaEntry.FolderEntry
) {
    navController.navigate(
        Route.folderTeaserUrl(
            viewModel.document.id,
            viewModel.versionWithPages.version.id,
            viewModel.format,
            folder.id,
            folder.name,
            folder.teaserExists
        )
    )
}

/**
 * Builds the same media-file route as the Navigate event handler, passing the file's id and read
 * rights.
 */
private fun openFile(
    navController: NavController,
    viewModel: MediaLibraryViewModel,
    file: MediaEntry.FileEntry
) {
    navController.navigate(
        Route.mediaFileUrl(
            viewModel.document.id,
            viewModel.versionWithPages.version.id,
            viewModel.format,
            file.id,
            file.readRights
        )
    )
}

/**
 * Selecting a file starts caching only when a download record was matched for it, using that
 * record's downloadId rather than the file id.
 */
private fun selectSource(
    download: MediaFileDownload?,
    viewModel: MediaLibraryViewModel
) {
    if (download != null) {
        viewModel.cacheMedia(download.downloadId)
    }
}
