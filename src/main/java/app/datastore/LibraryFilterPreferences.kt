/*
 * Serializable filter and sort settings for a library view, where every default means no filtering
 * and the default sort. Three read-only flags are computed once from the constructor values when
 * an instance is created, and none of them considers hideTrialPublications.
 */
package app.datastore

import app.model2.DocumentFormat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.domain.model.datastore.LibraryFilterPreferences")
data class LibraryFilterPreferences(
    val filter: Filter = Filter.ALL,
    val sort: Sort = Sort.DEFAULT,
    val docFormats: List<DocumentFormat> = emptyList(),
    val categoriesIds: List<Long> = emptyList(),
    val hideTrialPublications: Boolean = false,
) {
    // Derived flags; serialized, but not part of equals/hashCode/toString/copy
    val isFiltering: Boolean = filter != Filter.ALL || docFormats.isNotEmpty() || categoriesIds.isNotEmpty()
    /**
     * Unlike isFiltering, this ignores categoriesIds but counts a non-default sort. For example,
     * changing only the sort gives true here and false for isFiltering.
     */
    val isCommonActive: Boolean = filter != Filter.ALL || docFormats.isNotEmpty() || sort != Sort.DEFAULT
    val isCategoriesActive: Boolean = categoriesIds.isNotEmpty()
}
