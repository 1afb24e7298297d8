/*
 * A serializable request body asking for one version in one export format, with credentials and a
 * flag.
 */
package app.annotation.request

import dto.ExportFormat
import dto.LoginPasswordDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * On the wire, usedLogins is keyed paks and checkForm is keyed readerBinding.
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.ConcurrentVersionReadingRequestBody")
data class ConcurrentVersionReadingRequestBody(
    val versionId: Long,
    val format: ExportFormat,
    @SerialName("paks") val usedLogins: List<LoginPasswordDTO>,
    @SerialName("readerBinding") val checkForm: Boolean
)
