/*
 * Carries one statistics event for kotlinx serialization: an OpenType encoded through
 * EventTypeSerializer, a Date through DateSerializer, and six nullable string parameters.
 */
package dto

import app.model2.OpenType
import app.serialization.DateSerializer
import app.serialization.EventTypeSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class StatisticsRecordDTO(
    @Serializable(with = EventTypeSerializer::class)
    val type: OpenType,
    @Serializable(with = DateSerializer::class)
    val time: Date,
    val param1: String?,
    val param2: String?,
    val param3: String?,
    val param4: String?,
    val param5: String?,
    val param6: String?,
) {
    companion object
}
