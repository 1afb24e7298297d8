/*
 * Deserializes a media search hit, mapping the JSON keys internId and filename onto Kotlin names.
 * toMediaFile turns it into one of three SearchResult variants, picked by which optional content
 * field is filled.
 */
package annotation.result

import app.model2.SearchResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.max

@Serializable
data class MediaFileResponse(
    val id: Long,
    @SerialName("internId")
    val internalId: String,
    val title: String,
    val description: String?,
    val origin: String?,
    val type: String?,
    @SerialName("filename")
    val fileName: String?,
    val sizeKb: Int?,
    val calculatedSizeKb: Int?,
    val numberOfPages: Int?,
    val link: String?,
    val snippet: String?
) {

    // Prefers a positive calculated size, otherwise the reported size (never negative).
    val displayedSizeKb: Int = calculatedSizeKb?.takeIf { it > 0 } ?: max(0, sizeKb ?: 0)

    /**
     * Checks run in a fixed order, so a non-blank snippet wins even when a link is also present;
     * blank strings count as absent.
     */
    fun toMediaFile(): SearchResult {
        if (!snippet.isNullOrBlank()) {
            return SearchResult.SnippetResult(
                id = id,
                internalId = internalId,
                title = title,
                snippet = snippet
            )
        }
        if (!link.isNullOrBlank()) {
            // With calculatedSizeKb 0 and sizeKb 120, the LinkResult gets 120, because the zero
            // calculated size is skipped.
            return SearchResult.LinkResult(
                id = id,
                internalId = internalId,
                title = title,
                description = description,
                origin = origin,
                type = type,
                fileName = fileName,
                sizeKb = displayedSizeKb,
                numberOfPages = numberOfPages,
                link = link
            )
        }
        // Size here is the reported sizeKb alone, with null becoming 0.
        return SearchResult.FileResult(
            id = id,
            internalId = internalId,
            title = title,
            description = description,
            origin = origin,
            type = type,
            fileName = fileName,
            sizeKb = sizeKb ?: 0,
            numberOfPages = numberOfPages
        )
    }

    companion object
}
