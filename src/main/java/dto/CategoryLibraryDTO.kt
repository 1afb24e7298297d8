/*
 * Serializable record pairing a numeric id and name with an orderliness integer.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.examplecorp.lookup.data.model.remote.dto.CategoryLibraryDTO")
data class CategoryLibraryDTO(val id: Long, val name: String, val orderliness: Int)
