package export.annotations

import annotation.LookupResult
import app.model2.AnnotationFolder
import app.model2.PlacedAnnotation

/** An annotation of the list, with the text that says where it is (page or chapter summary). */
data class AnnotationEntry(
    val annotation: PlacedAnnotation,
    val content: LookupResult?,
)

/** The annotations tab's list: the filtered, sorted annotations of the version and the folders shown. */
data class ExportUiState(
    val isFiltered: Boolean = false,
    val annotations: List<AnnotationEntry>? = null,
    val folders: List<AnnotationFolder>? = null,
    val annotationsCount: Int = 0,
) {
    /** The listed annotations (null until loaded). */
    val items: List<AnnotationEntry>? get() = annotations

    /** How many annotations the version has, filtered or not. */
    val count: Int get() = annotationsCount
}
