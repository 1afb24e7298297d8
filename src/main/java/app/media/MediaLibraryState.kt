/*
 * Derives what the media library view shows from its stored state. When searchState is Results,
 * the search's own NavigationState and items drive the folder stack, visible items and selection.
 * Otherwise the global navigation does, and items appear only once the tree phase is Selected.
 */
package app.media

import de.peltetro.lookup.R

import app.model2.MediaEntry
import app.model2.MediaFileDownload

data class MediaLibraryState(
    val treeState: LoadPhase = LoadPhase.Idle,
    val globalNavState: NavigationState = NavigationState(),
    val searchState: SearchState = SearchState.None,
    val downloads: List<MediaFileDownload> = emptyList(),
    val event: ActionResult? = null
) {

    /**
     * Read from whichever navigation state is active; InProgress and Error searches give false.
     */
    val isLoading: Boolean
        get() = when (searchState) {
            is SearchState.Results -> searchState.navigationState.isNonEmpty
            SearchState.None -> globalNavState.isNonEmpty
            else -> false
        }

    val treeItems: List<MediaItem>
        get() = when (searchState) {
            is SearchState.Results -> searchState.navigationState.foldersStack
            SearchState.None -> globalNavState.foldersStack
            else -> emptyList()
        }

    val visibleItems: List<MediaItem>
        get() = when {
            // Checked first, so search results take precedence even while the tree is Selected.
            searchState is SearchState.Results ->
                searchState.navigationState.resolveItems(searchState.items)

            treeState is LoadPhase.Selected ->
                globalNavState.resolveItems(treeState.folder.children)

            else -> emptyList()
        }

    val selection: MediaEntry.FolderEntry?
        get() = when (searchState) {
            is SearchState.Results -> searchState.navigationState.parentFolder
            else -> globalNavState.parentFolder
        }

    val iconResId: Int
        get() = if (searchState == SearchState.None)
            R.drawable.baseline_arrow_back_24 else R.drawable.baseline_clear_24

    val titleResId: Int
        get() = if (searchState == SearchState.None)
            R.string.media_nav_treeheader_nodestitle
        else R.string.media_nav_treeheader_sresultstitle
}
