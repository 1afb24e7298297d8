/*
 * Holds search settings whose defaults are smart mode, library scope for the library and document
 * scope for the reader.
 */
package app.datastore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name replaces the Kotlin class name as this type's serialized name.
 */
@Serializable
@SerialName("de.peltetro.lookup.domain.model.datastore.SearchPreferences")
data class SearchPreferences(
    val mode: SearchMode = SearchMode.SMART,
    val libraryScope: SearchScope = SearchScope.LIBRARY,
    val readerScope: SearchScope = SearchScope.DOCUMENT,
)
