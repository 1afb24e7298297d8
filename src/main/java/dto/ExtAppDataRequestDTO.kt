/*
 * Serializable event for a version; page defaults to null, so it is optional.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class ExtAppDataRequestDTO(
    val event: ExtAppDataRequestEvent,
    val versionId: Long,
    val page: String? = null
)
