/*
 * Serializable record pairing a timestamp, encoded through DateSerializer, with a uuid string.
 */
package annotation.dto

import app.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfoDTO(
    @Serializable(with = DateSerializer::class)
    val time: Date,
    val uuid: String
)
