/*
 * Media tree node: files have read rights; folders hold a teaser flag and nested child entries.
 */
package app.model2

sealed class MediaEntry {

    abstract val id: Long

    data class FileEntry(override val id: Long, val name: String, val isNew: Boolean, val readRights: Boolean) : MediaEntry()

    data class FolderEntry(override val id: Long, val name: String, val isNew: Boolean, val teaserExists: Boolean, val children: List<MediaEntry>) : MediaEntry()
}
