package export.annotations

import app.model2.AnnotationFolder
import app.model2.PlacedAnnotation

/** The "move to folders" picker of the annotations tab. */
sealed class FolderPickerState {
    data object Closed : FolderPickerState()

    /** Open for [source], offering the [folders] it may be put in. */
    data class Open(val source: PlacedAnnotation, val folders: List<AnnotationFolder>) : FolderPickerState()
}
