/*
 * A serializable request body carrying credentials, a list of export formats and a flag.
 */
package app.annotation.request

import dto.ExportFormat
import dto.LoginPasswordDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property names are the wire keys as they stand.
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.LibraryStructureRequestBody")
data class LibraryStructureRequestBody(
    val paks: List<LoginPasswordDTO>,
    val formats: List<ExportFormat>,
    val readerBinding: Boolean
)
