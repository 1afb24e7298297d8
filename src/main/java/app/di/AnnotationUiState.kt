package app.di

/** A shared annotation folder offered for subscription through a deep link (`?agsu=`). */
data class AnnotationUiState(
    val annotationFolderUuid: String,
    val shareName: String,
    val folderTitle: String,
) {
    /** The folder's title, as the subscription dialog names it first. */
    val first: String get() = folderTitle

    /** The name under which the folder was shared. */
    val second: String get() = shareName
}
