package annotation.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.MediaLibraryListSerializer
import dto.MediaLibraryItemDTO

/**
 * The serial name stays fixed on rename; tree and modifiedAt both lack defaults, so each is
 * required.
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.result.TreeResponse")
data class TreeResponse(
    // The whole list is handled by a dedicated serializer.
    @Serializable(with = MediaLibraryListSerializer::class)
    val tree: List<MediaLibraryItemDTO>,
    val modifiedAt: Long,
)
