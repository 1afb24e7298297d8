package annotation.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.TreeSerializer

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.result.TreeResponse")
data class TreeResponse(
    // The whole list is handled by a dedicated serializer.
    @Serializable(with = TreeSerializer::class)
    val tree: List<Any>,
    val modifiedAt: Long,
)
