package app.common

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.data2.NavigationEntity
import app.data2.SyncController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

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

    /** Whether the reader left a place by a jump that the back button leads to. */
    fun backVisibleFlow(): StateFlow<Boolean> = backVisible

    private val backVisible: StateFlow<Boolean> by lazy {
        readerBackNavigation.observeErrors().map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    /** Goes back to the newest place left: it leaves the history and [onNavigateBack] opens it. */
    fun goBack() {
        @Suppress("UNCHECKED_CAST")
        val entries = readerBackNavigation.observeSyncState() as StateFlow<List<NavigationEntity>>
        val entry = entries.value.lastOrNull() ?: return
        readerBackNavigation.pauseSync()
        onNavigateBack(entry)
    }

    /** Opens the place [entry] the back button went back to. */
    protected open fun onNavigateBack(entry: NavigationEntity) = Unit
}
