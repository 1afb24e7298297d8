/*
 * Builds the screen state by combining the category, the ids of documents listed under it and a
 * version stream into one StateFlow.
 */
package app.ui.categorypublications

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.ListDao
import app.data2.VersionStore
import app.data2.ContentApi
import app.model2.Category2
import kotlinx.coroutines.flow.Flow
import ui.library.flattenDocuments
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryPublicationsViewModel @Inject constructor(
    private val categoriesRepository: ListDao,
    documentFilesRepository: VersionStore,
    private val documentsRepository: ContentApi,
    state: SavedStateHandle
) : ViewModel() {
    /**
     * Read from the navigation arguments; a missing id fails with IllegalStateException when the
     * view model is created.
     */
    private val categoryId: Long = checkNotNull(state["id"])

    private val category = categoriesRepository.observeListById(categoryId) as Flow<Category2?>
    /**
     * Keeps the documents whose id is in the category's id list, in the order documentsRepository
     * emits them; an id listed twice still yields one document.
     */
    private val libraryItems = combine(categoriesRepository.observeListByKey(categoryId) as Flow<List<Long>>, documentsRepository.observeDocuments()) { ids, documents -> documents.filter { it.id in ids } }
    private val downloadStates = documentFilesRepository.getVersionStream()
    /**
     * Emits null whenever the category is null; Eagerly starts collection at construction, and it
     * lasts until viewModelScope is cleared.
     */
    val uiState = combine(category, libraryItems, downloadStates) { category, items, coversLoading ->
        category?.let {
            CategoryPublicationsState(
                it,
                items.flattenDocuments().toList(),
                coversLoading
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun syncCategory(parentId: Long) {
        viewModelScope.launch {
            categoriesRepository.deleteListRange(parentId, categoryId)
        }
    }
}
