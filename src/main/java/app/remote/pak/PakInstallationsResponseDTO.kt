/*
 * Serializable response that wraps a list of PakInstallationResponseDTO entries.
 */
package app.remote.pak

import kotlinx.serialization.Serializable

@Serializable
data class PakInstallationsResponseDTO(
  val installations: List<PakInstallationResponseDTO>
)
