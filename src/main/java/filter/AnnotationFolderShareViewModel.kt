/*
 * Keeps the annotation list's filter choices. state joins the stored folders with the stored
 * filter preferences. Each toggle reads the stored preferences, flips one entry and writes the
 * whole row back, so the screen sees a change only when the observed flow emits again.
 */
package filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.AppDao
import app.data2.ContentDao
import app.datastore.AnnotationAttachmentTypeFilter
import app.datastore.AnnotationTypeFilter
import app.datastore.AnnotationsFilterPreferences
import app.model2.AnnotationFolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Annotation filters of the annotation list: the folders, attachment kinds and mark types the user checked. */
@HiltViewModel
class AnnotationFolderShareViewModel @Inject constructor(
    private val userPreferencesRepository: AppDao,
    annotationsRepository: ContentDao,
) : ViewModel() {

    /**
     * This is null until both flows have emitted. Eagerly starts collecting at once, before any
     * screen subscribes. checkedFolders keeps the folder list's order, and stored UUIDs with no
     * matching folder do not appear in it.
     */
    val state: StateFlow<AnnotationFiltersState?> =
        combine(annotationsRepository.observeAllFolders(), userPreferencesRepository.observeAll()) { folders, filters ->
            AnnotationFiltersState(
                folders = folders,
                checkedFolders = folders.filter { it.uuid in filters.folderUuids },
                checkedAttachmentTypes = filters.attachmentTypes,
                checkedAnnotationTypes = filters.annotationTypes,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun clearFilters() {
        // Replaces the stored row with a default-constructed one. Unlike the toggles, this runs
        // outside a coroutine, on the caller's thread.
        userPreferencesRepository.insertRow(AnnotationsFilterPreferences())
    }

    fun toggleFolderFilter(folder: AnnotationFolder) = update {
        it.copy(folderUuids = it.folderUuids.toggled(folder.uuid))
    }

    fun toggleAttachmentTypeFilter(type: AnnotationAttachmentTypeFilter) = update {
        it.copy(attachmentTypes = it.attachmentTypes.toggled(type))
    }

    fun toggleAnnotationTypeFilter(type: AnnotationTypeFilter) = update {
        it.copy(annotationTypes = it.annotationTypes.toggled(type))
    }

    private fun update(change: (AnnotationsFilterPreferences) -> AnnotationsFilterPreferences) {
        viewModelScope.launch {
            // Reads one fresh snapshot instead of state, which may still be null.
            val current = userPreferencesRepository.observeAll().first()
            userPreferencesRepository.insertRow(change(current))
        }
    }

    /**
     * Adds the item when it is absent and removes it otherwise; for example, [a, b] toggled with b
     * gives [a].
     */
    private fun <T> List<T>.toggled(item: T): List<T> = if (item in this) this - item else this + item
}
