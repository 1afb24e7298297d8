/*
 * Pairs a client state string with its timestamp for serialized storage.
 */
package app.datastore

import kotlinx.serialization.Serializable

@Serializable
data class ClientStateLocal(
    val state: String,
    val timestamp: Long,
)
