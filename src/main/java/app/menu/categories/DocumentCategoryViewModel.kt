/*
 * Exposes one state flow that joins every category, the last rename error and the category ids of
 * the document named by "document_id" in the saved state. combine rebuilds CategoriesState
 * whenever any source emits. Because stateIn starts eagerly with null, state stays null until all
 * three flows have emitted once. Edits are sent to ListDao in viewModelScope, and their results
 * come back through the observed flows.
 */
package app.menu.categories

import androidx.lifecycle.SavedStateHandle
import app.data2.observeListA
import app.data2.saveListItem
import app.data2.updateListItem
import app.data2.saveList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.ListDao
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.Category2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DocumentCategoryViewModel @Inject constructor(
    private val categoriesRepository: ListDao,
    state: SavedStateHandle,
) : ViewModel() {
    /**
     * Null when the saved state lacks the key; then document emits a single null and assignment
     * changes are ignored.
     */
    val documentId: Long? = state["document_id"]

    private val categories = (categoriesRepository.observeListCount() as kotlinx.coroutines.flow.Flow<List<Category2>>)

    /**
     * Holds the error from the last failed rename, with null meaning no error; clearSelection
     * resets it.
     */
    private val selection = MutableStateFlow<ApplicationError?>(null)

    // Categories assigned to the document, or a single null when there is no document
    private val document = documentId?.let { categoriesRepository.observeListA(documentId = it) }
        ?: flowOf(null)

    val state = combine(
        categories,
        selection,
        document
    ) { categories, selection, document ->
        CategoriesState(
            categories = categories,
            error = selection,
            documentCategoriesIds = document
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun clearSelection() {
        selection.value = null
    }

    fun deleteCategory(category: Category2) {
        viewModelScope.launch {
            categoriesRepository.saveListItem(category = category)
        }
    }

    fun renameCategory(category: Category2, newName: String) {
        viewModelScope.launch {
            // Only an error changes state here; a successful rename shows up through the observed
            // flows.
            when (val result = categoriesRepository.updateListItem(category = category, title = newName)) {
                is Result.Error -> selection.value = result.error
                is Result.Success -> Unit
            }
        }
    }

    fun setCategoryAssigned(category: Category2, assigned: Boolean) {
        val documentId = documentId ?: return
        viewModelScope.launch {
            // Takes the current ids once and saves the whole list back. For example, [3, 5]
            // becomes [3, 5, 7] when assigning 7 and [3] when unassigning 5. add does not check
            // for an existing id.
            val current = document.first().orEmpty().toMutableList()
            if (assigned) {
                current.add(category.categoryId)
            } else {
                current.remove(category.categoryId)
            }
            categoriesRepository.saveList(documentId = documentId, categories = current)
        }
    }

}
