/*
 * Stores user preferences in a DataStore and keeps an annotations filter in memory, exposing both
 * as flows through the AppDao methods. Each suspend save method changes one field of the stored
 * UserPreferences through updateData and copy, leaving the other fields as they were. Reads use
 * preferences, which falls back to default UserPreferences on IOException. The annotations filter
 * lives only in a MutableStateFlow, so insertRow changes reach observeAll collectors but are never
 * written to the store.
 */
package app.flow

import javax.inject.Inject

import androidx.datastore.core.DataStore
import app.data2.AppDao
import app.datastore.AnnotationsFilterPreferences
import app.datastore.Appearance
import app.datastore.GAPreferences
import app.datastore.LibraryFilterPreferences
import app.datastore.LayoutMode as LibraryView
import app.datastore.SearchPreferences
import app.datastore.ThemeMode
import app.datastore.UserPreferences
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch

class LibraryViewModel @Inject constructor(private val userPreferencesStore: DataStore<UserPreferences>) : AppDao {
    // Read failures fall back to default preferences; anything else is rethrown.
    private val preferences = userPreferencesStore.data
        .catch { exception ->
            if (exception is IOException) {
                // Emitting defaults keeps collectors from failing; the upstream has already ended,
                // so the flow completes after this one value.
                emit(UserPreferences())
            } else {
                throw exception
            }
        }

    private val annotationsFilterState = MutableStateFlow(AnnotationsFilterPreferences())
    /**
     * Typed as Flow so observeAll hands out a read-only view; only insertRow sets the value.
     */
    private val annotationsFilter: Flow<AnnotationsFilterPreferences> = annotationsFilterState

    override fun observeAll(): Flow<AnnotationsFilterPreferences> = annotationsFilter

    override suspend fun saveItem(libraryView: LibraryView) {
        // updateData applies the change to the latest stored value in order, so concurrent saves
        // of different fields don't overwrite each other.
        userPreferencesStore.updateData { it.copy(libraryView = libraryView) }
    }

    override suspend fun saveBatch(appearance: Appearance) {
        userPreferencesStore.updateData { it.copy(contentAnnotationsAppearance = appearance) }
    }

    override suspend fun saveDetail(gaPreferences: GAPreferences) {
        userPreferencesStore.updateData { it.copy(gaPreferences = gaPreferences) }
    }

    override suspend fun saveSetting(themeMode: ThemeMode) {
        userPreferencesStore.updateData { it.copy(themeMode = themeMode) }
    }

    override suspend fun deleteById(htmlFontSize: Int) {
        userPreferencesStore.updateData { it.copy(htmlFontSize = htmlFontSize) }
    }

    override fun insertRow(annotationsFilter: AnnotationsFilterPreferences) {
        // StateFlow skips a value equal to the current one, so collectors aren't notified for an
        // unchanged filter.
        annotationsFilterState.value = annotationsFilter
    }

    override fun observeCount(): Flow<UserPreferences> = preferences

    override suspend fun updateItem(libraryFilterPrefs: LibraryFilterPreferences) {
        userPreferencesStore.updateData { it.copy(libraryFilterPrefs = libraryFilterPrefs) }
    }

    override suspend fun upsertItem(searchPrefs: SearchPreferences) {
        userPreferencesStore.updateData { it.copy(searchPrefs = searchPrefs) }
    }
}
