/*
 * Resolves search results to entries of the media tree, letting the repository search the tree
 * items with an id test for each result.
 */
package app.flow

import app.model2.MediaEntry
import app.model2.MediaTree
import dto.MediaLibrarySearchResultDTO
import kotlinx.coroutines.CoroutineScope

/**
 * Maps search results to the matching entries of the media tree.
 */
internal class ItemMatcher(
    private val list: List<MediaLibrarySearchResultDTO>,
    private val repository: DownloadRepository,
    private val tree: MediaTree,
) : suspend (CoroutineScope) -> List<MediaEntry> {

    override suspend fun invoke(scope: CoroutineScope): List<MediaEntry> {
        // A result with no found entry yields null and is dropped, so the output can be shorter
        // than the input.
        return list.mapNotNull { searchResultDTO ->
            repository.findItemIn(tree.items) { foundTreeItem ->
                matchesFilter(searchResultDTO, foundTreeItem)
            }
        }
    }

    companion object {
        /**
         * File entries are compared with the result's media file id and folder entries with its
         * node id.
         */
        private fun matchesFilter(
            searchResultDTO: MediaLibrarySearchResultDTO,
            foundTreeItem: MediaEntry
        ) = when (foundTreeItem) {
            is MediaEntry.FileEntry -> foundTreeItem.id == searchResultDTO.mediaFileId
            is MediaEntry.FolderEntry -> foundTreeItem.id == searchResultDTO.nodeId
        }
    }
}
