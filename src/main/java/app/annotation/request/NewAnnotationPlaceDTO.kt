/*
 * Describes where one annotation sits in a document, as serializable data: the start and end
 * pages, the start and end words and the HTML position are all nullable, and the update time is
 * encoded through DateSerializer.
 */
package app.annotation.request

import app.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Several properties use different JSON keys: annotationUuid is written as annotationId,
 * htmlPosition as htmlPage and time as updateTime. When point is not passed, it defaults to false.
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.NewAnnotationPlaceDTO")
data class NewAnnotationPlaceDTO(
    @SerialName("uuid")
    val uuid: String,
    @SerialName("annotationId")
    val annotationUuid: String,
    @SerialName("versionId")
    val versionId: Long,
    @SerialName("startPage")
    val startPage: Int?,
    @SerialName("endPage")
    val endPage: Int?,
    @SerialName("htmlPage")
    val htmlPosition: String?,
    @SerialName("startWord")
    val startWord: Int?,
    @SerialName("endWord")
    val endWord: Int?,
    @Serializable(DateSerializer::class)
    @SerialName("updateTime")
    val time: Date,
    @SerialName("point")
    val point: Boolean = false,
)
