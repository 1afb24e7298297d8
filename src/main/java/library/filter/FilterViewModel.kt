/*
 * Keeps the library's filter, sort and format preferences in step with storage. Each emission from
 * the DAO's observed flow is reduced to its library filter preferences and exposed as a state
 * flow. Each setter reads the latest stored preferences, copies them with one change and writes
 * the result back. Observers see the change only when the DAO flow emits again.
 */
package library.filter

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.data2.AppDao
import app.datastore.Filter
import app.datastore.LibraryFilterPreferences
import app.datastore.Sort
import app.model2.DocumentFormat
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class FilterViewModel @Inject constructor(
  private val userPreferencesRepository: AppDao,
) : ViewModel() {

  data class FilterPreferencesState(val filterPrefs: LibraryFilterPreferences)

  private val filterFlow = userPreferencesRepository.observeCount().map { it.libraryFilterPrefs }

  /**
   * Collection starts at once, and the value stays null until the first stored preferences arrive,
   * so collectors must handle null.
   */
  val state: StateFlow<FilterPreferencesState?> = filterFlow
    .map { filterPrefs ->
      FilterPreferencesState(
        filterPrefs = filterPrefs,
      )
    }
    .stateIn(viewModelScope, SharingStarted.Eagerly, null)

  fun setFormats(vararg formats: DocumentFormat) {
    // Sorting by ordinal stores formats in enum declaration order whatever the argument order, so
    // the same set always gives the same list.
    updateState { withFormats(formats.toList().sortedBy { it.ordinal }, it) }
  }

  fun setFilter(filter: Filter) {
    updateState { withFilter(filter, it) }
  }

  fun setSort(sort: Sort) {
    updateState { withSort(sort, it) }
  }

  @JvmName("stateFlow")
  fun getState() = state

  fun resetFilters() {
    updateState { withoutFilters(it) }
  }

  private fun withFormats(formats: List<DocumentFormat>, prefs: LibraryFilterPreferences) =
    prefs.copy(docFormats = formats)

  private fun withFilter(filter: Filter, prefs: LibraryFilterPreferences) =
    prefs.copy(filter = filter)

  private fun withSort(sort: Sort, prefs: LibraryFilterPreferences) =
    prefs.copy(sort = sort)

  // Everything goes back to its default except the boolean flag, which is carried over.
  private fun withoutFilters(prefs: LibraryFilterPreferences) =
    LibraryFilterPreferences(hideTrialPublications = prefs.hideTrialPublications)

  private fun updateState(transform: (LibraryFilterPreferences) -> LibraryFilterPreferences) {
    viewModelScope.launch {
      // first() takes one fresh value from the stored flow rather than from state, so the
      // transform never sees the null initial value.
      val currentPrefs = filterFlow.first()
      userPreferencesRepository.updateItem(transform(currentPrefs))
    }
  }
}
