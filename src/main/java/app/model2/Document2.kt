package app.model2

import kotlinx.serialization.Serializable

/**
 * The descriptor of a downloaded HTML version (its `descriptor.json`): the [spine], the
 * version's files in reading order, and the [resources], each file's name in the version's
 * content folder.
 */
@Serializable
data class Document2(
    val spine: List<HtmlDescriptorSpine> = emptyList(),
    val resources: List<Resource> = emptyList(),
) {
    /** The spine, as the search and the document helpers call it. */
    val spines: List<HtmlDescriptorSpine> get() = spine

    /** The files in reading order (the position of a file in the document). */
    val files: List<HtmlDescriptorSpine> get() = spine

    /** The entries of the spine: one reader page each. */
    fun entries(): List<HtmlDescriptorSpine> = spine

    /**
     * A file of the version: [fileId] as the spine names it, [fileName] its path in the
     * content folder, [value] the key the reader reports for the file (its name unless the
     * descriptor gives one).
     */
    @Serializable
    data class Resource(
        val fileId: String,
        val fileName: String,
        val value: String = fileName,
    )
}
