package app.common

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.data2.SyncController

/**
 * Base of the reader view models: the document and version the route names
 * (`reader/{document_id}/{version_id}/…`), the application, and the reader's
 * back-navigation store the subclasses record link jumps in.
 */
abstract class AnnotationUiState(
    protected val readerBackNavigation: SyncController,
    state: SavedStateHandle,
    @get:JvmName("readerApplication") val application: Application,
) : AndroidViewModel(application) {

    val documentId: Long = checkNotNull(state.get<Number>("document_id")).toLong()

    val versionId: Long = checkNotNull(state.get<Number>("version_id")).toLong()
}
