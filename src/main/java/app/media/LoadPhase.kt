package app.media

import app.domain.state.ApplicationError
import app.model2.MediaEntry
import app.model2.MediaTree

/** Loading the media tree of a version. */
sealed class LoadPhase {
    data object Loading : LoadPhase()

    data class Error(val error: ApplicationError) : LoadPhase()

    /** The tree is loaded; [folder] is its root. */
    data class Selected(val tree: MediaTree) : LoadPhase() {
        val folder: MediaEntry.FolderEntry
            get() = MediaEntry.FolderEntry(ROOT_FOLDER_ID, "", isNew = false, teaserExists = false, children = tree.items)
    }

    companion object {
        /** Nothing loaded yet: the tree is being loaded. */
        val Idle: LoadPhase get() = Loading

        const val ROOT_FOLDER_ID = -1L
    }
}
