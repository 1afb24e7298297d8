/*
 * Carries an edited annotation location for serialization: uuid identifies it, the page and word
 * bounds are nullable, and point defaults to false.
 */
package app.annotation.request

import app.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names differ from the serialized keys: htmlPosition is written as htmlPage, and time is
 * written as updateTime and encoded through DateSerializer.
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.ModifiedAnnotationPlaceDTO")
data class ModifiedAnnotationPlaceDTO(
    val uuid: String,
    val startPage: Int?,
    val endPage: Int?,
    @SerialName("htmlPage") val htmlPosition: String?,
    val startWord: Int?,
    val endWord: Int?,
    @SerialName("updateTime")
    @Serializable(with = DateSerializer::class)
    val time: Date,
    @SerialName("point") val point: Boolean = false
)
