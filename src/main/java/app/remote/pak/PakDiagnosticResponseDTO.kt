/*
 * Serializable response wrapping a list of error entries, each tied to a login.
 */
package app.remote.pak

import kotlinx.serialization.Serializable

@Serializable
data class PakDiagnosticResponseDTO(
  val errors: List<PakErrorResponseDTO>
)
