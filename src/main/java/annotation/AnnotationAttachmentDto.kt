package annotation

import annotation.placed.AnnotationAttachment
import app.serialization.AttachmentTypeSerializer
import app.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An annotation attachment as the server sends it (`GET v1/contents`); the keys are those of [app.annotation.request.NewAnnotationAttachmentDTO]. */
@Serializable
data class AnnotationAttachmentDto(
    val uuid: String,
    @SerialName("annotationId") val annotationUuid: String,
    @Serializable(with = AttachmentTypeSerializer::class)
    val type: AnnotationAttachment.AttachmentContentType,
    val note: String? = null,
    @SerialName("updateTime")
    @Serializable(with = DateSerializer::class)
    val time: Date
)
