/*
 * Serializable annotation payload in which color, type and time are encoded through the custom
 * serializers named on each field, so their wire form is set by those classes.
 */
package app.annotation.request

import annotation.placed.AnnotationType
import annotation.placed.MarkColor
import app.serialization.AnnotationTypeSerializer
import app.serialization.DateSerializer
import app.serialization.MarkColorSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Per-field serializers decide how MarkColor, AnnotationType and Date appear in the output; groups
 * stays a plain list of strings.
 */
@Serializable
data class AnnotationSyncDTO(
    val uuid: String,
    @Serializable(with = MarkColorSerializer::class)
    val color: MarkColor,
    @Serializable(with = AnnotationTypeSerializer::class)
    val type: AnnotationType,
    // Sent and received under the key "updateTime"
    @SerialName("updateTime")
    @Serializable(with = DateSerializer::class)
    val time: Date,
    val groups: List<String>,
)
