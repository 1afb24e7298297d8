/*
 * Request body announcing a new attachment on an annotation, linking it by annotationUuid and
 * encoding its content type through AttachmentTypeSerializer.
 */
package app.annotation.request

import annotation.placed.AnnotationAttachment
import app.serialization.AttachmentTypeSerializer
import app.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When serialized, annotationUuid becomes annotationId and time becomes updateTime;
 * attachmentIndex falls back to -1 when it is left out of the input or the constructor call.
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.NewAnnotationAttachmentDTO")
data class NewAnnotationAttachmentDTO (
    val uuid: String,
    @SerialName("annotationId") val annotationUuid: String,
    @Serializable(with = AttachmentTypeSerializer::class)
    val type: AnnotationAttachment.AttachmentContentType,
    val note: String?,
    @SerialName("updateTime")
    @Serializable(with = DateSerializer::class)
    val time: Date,
    @SerialName("attachmentIndex") val attachmentIndex: Int = -1
)
