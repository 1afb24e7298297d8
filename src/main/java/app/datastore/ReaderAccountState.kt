/*
 * Serializable wrapper around an optional ReaderData value, which defaults to null.
 */
package app.datastore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.domain.model.datastore.ReaderAccountState")
data class ReaderAccountState(
    val readerData: ReaderData? = null,
)
