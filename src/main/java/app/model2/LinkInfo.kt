package app.model2

import kotlinx.serialization.Serializable
import serializers.BoxSerializer

@Serializable
data class LinkInfo(
    val src: Int,
    val dst: Int,
    val url: String? = null,
    @Serializable(with = BoxSerializer::class)
    val box: Box2,
    val targetX: Float,
    val targetY: Float,
)
