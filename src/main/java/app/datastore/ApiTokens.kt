/*
 * Stores an optional registration token, which is null when none is saved.
 */
package app.datastore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.domain.model.datastore.ApiTokens")
data class ApiTokens(
    val registrationToken: String? = null,
)
