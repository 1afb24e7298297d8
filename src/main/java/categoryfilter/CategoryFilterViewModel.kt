/*
 * Exposes the library's category filter as observable state and writes selection changes back to
 * the stored preferences. SelectedIdsFlow maps each preferences emission to its library filter
 * preferences, and CategoriesFlow re-sorts each category list so that non-local categories come
 * first. state stays null until both flows have emitted, then splits the categories into publisher
 * and personal lists and pairs them with the selected ids. selectCategories and clearCategories
 * read the current preferences once and store a changed copy.
 */
package categoryfilter

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.data2.AppDao
import app.data2.ListDao
import app.datastore.LibraryFilterPreferences
import app.datastore.UserPreferences
import app.model2.Category2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryFilterViewModel @Inject constructor(
    private val userPreferencesRepository: AppDao,
    categoriesRepository: ListDao
) : ViewModel() {

    private val selectedIdsFlow = SelectedIdsFlow(userPreferencesRepository.observeCount())
    private val categoriesFlow = CategoriesFlow((categoriesRepository.observeList() as Flow<List<Category2>>))

    /**
     * combine emits only after each source has emitted once. Eagerly starts collecting when the
     * ViewModel is created, so state is null until then.
     */
    val state: StateFlow<CategoriesFilterState?> = combine(
        selectedIdsFlow, categoriesFlow
    ) { prefs, categories ->
        CategoriesFilterState(
            publisherCategories = categories.filterNot(Category2::isLocalOnly),
            personalCategories = categories.filter(Category2::isLocalOnly),
            selectedCategoriesIds = prefs.categoriesIds
        )
    }.stateIn(
        scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = null
    )

    /**
     * Replaces the whole selection rather than adding to it. Calling it with no ids stores an
     * empty list, the same as clearCategories.
     */
    fun selectCategories(vararg categoryIds: Long) {
        updateState {
            it.copy(categoriesIds = categoryIds.toList())
        }
    }

    @JvmName("stateFlow")
    fun getState(): StateFlow<CategoriesFilterState?> {
        return state
    }

    fun clearCategories() {
        updateState {
            it.copy(categoriesIds = emptyList())
        }
    }

    /**
     * Reads one snapshot of the current filter preferences, applies transform and stores the
     * result. The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is
     * cleared.
     */
    private fun updateState(transform: (LibraryFilterPreferences) -> LibraryFilterPreferences) {
        viewModelScope.launch {
            val currentFiltersState = selectedIdsFlow.first()
            val newState = transform(currentFiltersState)
            userPreferencesRepository.updateItem(newState)
        }
    }

    class CategoryComparator : Comparator<Category2> {
        override fun compare(o: Category2, o1: Category2): Int {
            // Booleans order false before true, so non-local categories sort ahead of local ones.
            // sortedWith is stable, so upstream order is kept inside each group.
            return compareValues(o.isLocalOnly, o1.isLocalOnly)
        }
    }

    data class CategoriesFilterState(
        val publisherCategories: List<Category2>,
        val personalCategories: List<Category2>,
        val selectedCategoriesIds: List<Long>
    )

    class SelectedIdsFlow(
        val upstream: Flow<UserPreferences>
    ) : Flow<LibraryFilterPreferences> {
        override suspend fun collect(collector: FlowCollector<LibraryFilterPreferences>) {
            // The flow is cold: each collector starts its own collection of upstream, and every
            // preferences value becomes its libraryFilterPrefs.
            upstream.collect { value -> collector.emit(value.libraryFilterPrefs) }
        }
    }

    class CategoriesFlow(
        val upstream: Flow<List<Category2>>
    ) : Flow<List<Category2>> {
        override suspend fun collect(collector: FlowCollector<List<Category2>>) {
            // Each emitted list is sorted anew, so state always gets non-local categories first.
            upstream.collect { value -> collector.emit(value.sortedWith(CategoryComparator())) }
        }
    }

}
