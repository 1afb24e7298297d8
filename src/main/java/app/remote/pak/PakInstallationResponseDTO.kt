/*
 * Serializable record for one installation: a numeric id, a creation timestamp, a platform, a
 * boolean flag, and optional name, type and os strings.
 */
package app.remote.pak

import dto.InstallationPlatformDTO
import kotlinx.serialization.Serializable

@Serializable
data class PakInstallationResponseDTO(
  val installationId: Long,
  val creationTimestamp: Long,

  val platform: InstallationPlatformDTO,

  val same: Boolean,
  val name: String?,
  val type: String?,
  val os: String?
)
