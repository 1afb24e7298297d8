package annotation.placed

import app.model2.AnnotationWithVisibleAttachments
import app.model2.SyncState

class PlacedAnnotationWithAttachments(
    private val place: AnnotationPlaceEntity,
    val annotation: AnnotationEntity,
    private val folders : List<AnnotationFolderEntity>,
    private val completeAttachmentsList : List<AnnotationAttachment>
) {


    // Attachments that are not marked as deleted
    val activeAttachments : List<AnnotationAttachment>
        get() = completeAttachmentsList.filter { it.syncState != SyncState.Deleted }


    fun toDomain(): AnnotationWithVisibleAttachments {
        val mapper = PlacedAnnotation(place, annotation, folders)
        return AnnotationWithVisibleAttachments(
            mapper.toEntity(),
            activeAttachments.mapNotNull { a -> a.toDomain() }
        )
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlacedAnnotationWithAttachments) return false

        if (place != other.place) return false
        if (annotation != other.annotation) return false
        if (folders != other.folders) return false
        if (completeAttachmentsList != other.completeAttachmentsList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = place.hashCode()
        // Each step multiplies by 31 and adds the next field, in the same order equals compares
        // them, so equal objects give equal hashes.
        result = 31 * result + annotation.hashCode()
        result = 31 * result + folders.hashCode()
        result = 31 * result + completeAttachmentsList.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlacedAnnotationWithAllAttachmentsEntity(place=$place, annotation=$annotation, folders=$folders, completeAttachmentsList=$completeAttachmentsList)"
    }
}
