/*
 * Serializable pair of a login and an error message; either may be null.
 */
package app.remote.pak

import kotlinx.serialization.Serializable

@Serializable
data class PakErrorResponseDTO(
  val login: String?,
  val error: String?
)
