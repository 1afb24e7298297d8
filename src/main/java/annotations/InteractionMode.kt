/*
 * Lists the mutually exclusive modes of the annotations screen; modeState holds one at a time. The
 * folder modes carry the folder they act on, and EmailExport carries the edited address with its
 * validity.
 */
package annotations

import app.model2.AnnotationFolder
import app.share.isValidEmail

sealed class InteractionMode {

    /**
     * True only in FolderDisplayMenu for a folder with the same uuid; other folder fields are
     * ignored.
     */
    fun matchesFolder(folder: AnnotationFolder): Boolean = this is FolderDisplayMenu && this.folder.uuid == folder.uuid

    data object None: InteractionMode() {
        override fun toString(): String {
            return "None"
        }
    }

    data class EmailExport(val emailInput: String) : InteractionMode() {
        /**
         * Evaluated once at construction, so each edit of the address needs a new EmailExport to
         * refresh the check.
         */
        val isValid = emailInput.isValidEmail()

        override fun toString(): String {
            return "AnnotationsExport(emailInput=$emailInput)"
        }
    }

    data class FolderDisplayMenu(val folder: AnnotationFolder): InteractionMode()
    data class FolderEdit(val folder: AnnotationFolder): InteractionMode()
    data class FolderDisplayInfo(val folder: AnnotationFolder): InteractionMode()

    data object FolderCreation: InteractionMode() {
        override fun toString(): String {
            return "FolderCreation"
        }
    }
}
