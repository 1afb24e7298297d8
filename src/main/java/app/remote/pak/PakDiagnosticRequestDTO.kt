/*
 * Serializable payload that carries a list of login strings.
 */
package app.remote.pak

import kotlinx.serialization.Serializable

@Serializable
data class PakDiagnosticRequestDTO(
  val logins: List<String>
)
