package ui.library

import app.datastore.LayoutMode
import app.di.BottomNavItem
import app.di.Route
import app.domain.state.ApplicationError
import app.model2.DocumentVersion
import app.model2.SocialNetwork
import kotlinx.coroutines.flow.StateFlow

// The library screen's names for the state and the members of LibraryViewModel.

/** The library's items: the filtered list and the count of all items. */
val LibraryState.libraryItems: ItemsListState get() = listState

/** The number of items before filtering. */
val ItemsListState.count: Int get() = totalItemsCount

/** The filtered and sorted items; null until the first list is built. */
val ItemsListState.items: List<LibraryItem>? get() = filteredItems

/** True when filters or a search query narrow the list. */
val LibraryState.hasFilter: Boolean get() = isFiltering

/** The list or grid layout. */
val LibraryState.libraryViewState: LayoutMode get() = libraryView

/** The sync the library asks for (on login, invalidation, after 30 minutes). */
val LibraryState.pendingSync: SyncType get() = requestedSyncType

/** The error the library screen shows. */
sealed class ErrorState {
    data class Failure(val error: ApplicationError) : ErrorState()
    /**
     * Carries no details, so the screen has nothing to show but a generic sync failure.
     */
    data object SyncFailed : ErrorState()
}

/**
 * A reader error keeps its ApplicationError, a sync error becomes SyncFailed, and no error gives
 * null. The when has no else branch, so a new LibraryError case stops compiling here until it is
 * mapped.
 */
val LibraryState.errorState: ErrorState?
    get() = when (val libraryError = error) {
        is LibraryError.ReaderError -> ErrorState.Failure(libraryError.sourceError)
        LibraryError.SyncError -> ErrorState.SyncFailed
        null -> null
    }

/** The first sync after the library was invalidated: the screen shows only the loading widget. */
val SyncType.Companion.Initial: SyncType get() = SyncType.Invalidated

/** The sync the user starts again after a failed one. */
val SyncType.Companion.Retry: SyncType get() = SyncType.Refresh

/** The sync the user starts by pulling the list down. */
val SyncType.Companion.PullToRefresh: SyncType get() = SyncType.Refresh

/** Where the library screen has to go. */
sealed class NavigationEvent {
    /** The reader's social network account is deprecated: show the page about it. */
    data class Redirect(val socialNetwork: SocialNetwork) : NavigationEvent()
}

/**
 * As with errorState, a new SocialAccountIssue case has to be mapped here before this compiles.
 * With no issue there is nowhere to navigate.
 */
val LibraryState.navigationEvent: NavigationEvent?
    get() = when (val issue = event) {
        is SocialAccountIssue.SocialAccountDeprecated -> NavigationEvent.Redirect(issue.socialNetwork)
        null -> null
    }

/** The page about a deprecated social network account. */
fun Route.Companion.redirectUrl(): String = socialNetworkUrl()

/** The start destination: the library. */
val Route.Companion.Home: BottomNavItem get() = Route.Library

/**
 * Handling a navigation only clears the selected item; the state's event is not touched here.
 */
internal fun LibraryViewModel.onNavigationHandled() = clearSelectedItem()

internal fun LibraryViewModel.dismissError() = clearSyncError()

internal fun LibraryViewModel.setLibraryView(view: LayoutMode) = rememberView(view)

internal fun LibraryViewModel.onSearchQueryChanged(query: String) = setSearchQuery(query)

/**
 * Selecting an item starts its download; it does not open the item.
 */
internal fun LibraryViewModel.selectedItem(libraryItem: LibraryItem) = downloadLibraryItem(libraryItem)

/** Whether a reader is logged in; collected by the screen while it is shown. */
internal val LibraryViewModel.accountState: StateFlow<Boolean> get() = appStateFlow

/** The running and queued downloads. */
internal val LibraryViewModel.downloadState: StateFlow<DownloadState> get() = documentFilesUiState

/** The download the download bar shows. */
val DownloadState.currentDownload get() = selectCurrentVersion()

/** The number of downloads running or queued. */
val DownloadState.queuedCount: Int get() = activeCount

/** The version a download of the item fetches: the one its card shows. */
val LibraryItem.activeVersion: DocumentVersion? get() = displayVersion

/** The print shop page of a version offered there. */
fun Route.Companion.documentRoute(versionId: Long): String = printShopUrl(versionId)

/** The versions list of a document; [reverse] shows only the versions offered in the print shop. */
fun Route.Companion.versionRoute(documentId: Long, versionId: Long, reverse: Boolean = false): String =
    versionsListUrl(documentId, versionId, reverse)

/** The factory of library items (see [LibraryItem.Companion.create]). */
val LibraryItem.Companion.FACTORY: LibraryItem.Companion get() = this
