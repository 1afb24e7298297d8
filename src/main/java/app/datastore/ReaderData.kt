package app.datastore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data of a reader.
 *
 * @property login The login of the reader.
 * @property displayedName The displayed name of the reader.
 * @property socNetId The social network ID, if any (null by default).
 * @property isValid Flag indicating whether the reader data is valid (true by default).
 * @property error Error message, if any (null by default).
 */
@Serializable
@SerialName("de.peltetro.lookup.domain.model.datastore.ReaderData")
data class ReaderData(
    val login: String,
    val displayedName: String,
    val socNetId: Long? = null,
    val isValid: Boolean = true,
    val error: String? = null
)
