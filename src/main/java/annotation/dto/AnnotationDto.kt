package annotation.dto

import annotation.placed.AnnotationType
import annotation.placed.MarkColor
import app.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An annotation as the server sends it (`GET v1/annotations`); the keys are those of [app.annotation.request.AnnotationSyncDTO]. */
@Serializable
data class AnnotationDto(
    val uuid: String,
    val type: AnnotationType,
    @SerialName("color")
    val markColor: MarkColor? = null,
    @SerialName("updateTime")
    @Serializable(with = DateSerializer::class)
    val updateTimestamp: Date,
    /** The folders the annotation is in. */
    val groups: List<String> = emptyList(),
)
