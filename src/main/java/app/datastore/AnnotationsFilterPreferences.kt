/*
 * Holds saved annotation filter choices as three lists, each empty by default, so a new instance
 * filters nothing.
 */
package app.datastore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name sets the stored type label apart from this package name.
 */
@Serializable
@SerialName("de.peltetro.lookup.domain.model.datastore.AnnotationsFilterPreferences")
data class AnnotationsFilterPreferences(
    val folderUuids: List<String> = emptyList(),
    val attachmentTypes: List<AnnotationAttachmentTypeFilter> = emptyList(),
    val annotationTypes: List<AnnotationTypeFilter> = emptyList(),
) {
    // Serialized, but not part of equals/hashCode/toString
    val isFiltering: Boolean =
        folderUuids.isNotEmpty() || attachmentTypes.isNotEmpty() || annotationTypes.isNotEmpty()
}
