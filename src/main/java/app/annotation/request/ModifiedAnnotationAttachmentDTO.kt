package app.annotation.request

import annotation.placed.AnnotationAttachment
import app.serialization.AttachmentTypeSerializer
import app.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A changed attachment in the sync request: [NewAnnotationAttachmentDTO] without the annotation it belongs to (as [ModifiedAnnotationPlaceDTO] is to [NewAnnotationPlaceDTO]). */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.ModifiedAnnotationAttachmentDTO")
data class ModifiedAnnotationAttachmentDTO(
    val uuid: String,
    @Serializable(with = AttachmentTypeSerializer::class)
    val type: AnnotationAttachment.AttachmentContentType,
    val note: String?,
    @SerialName("updateTime")
    @Serializable(with = DateSerializer::class)
    val time: Date,
)
