/*
 * Turns search result items into display labels, one per item and in the same order, from the
 * version title plus, when needed, the short edition name.
 */
package app.search2

import app.model2.SearchResultItem
import kotlinx.coroutines.CoroutineScope

internal class BuildLabelListSuspend(
    private val items: List<SearchResultItem>
) : suspend (CoroutineScope) -> List<String> {
    override suspend fun invoke(scope: CoroutineScope): List<String> {
        val labels = ArrayList<String>()
        for (value in items) {
            // Another version of the same document is in the list
            val hasOtherVersions = items.firstOrNull {
                it.documentId == value.documentId && it.versionId != value.versionId
            } != null
            var showEdition = true
            // With a title, the edition is added only if another item shares this documentId with
            // a different versionId; with no title at all, the edition alone becomes the label.
            // For example, title "A", edition "E" and a sibling version give "A, E".
            var label = if (value.versionShortTitle != null) {
                showEdition = hasOtherVersions
                value.versionShortTitle ?: ""
            } else if (value.versionTitle == null) {
                ""
            } else {
                showEdition = hasOtherVersions
                value.versionTitle ?: ""
            }
            if (showEdition && value.shortEditionName != null) {
                label = if (label.isEmpty()) value.shortEditionName ?: "" else "$label, ${value.shortEditionName}"
            }
            labels.add(label)
        }
        return labels
    }
}
