/*
 * Passes a ThemeMode value, imported as UserPreferences2, to AppDao.saveSetting inside a
 * suspending call.
 */
package app.sync

import app.data2.AppDao
import app.datastore.ThemeMode as UserPreferences2

internal class PreferencesUpdater(
        private val userPreferencesRepository: AppDao,
) {
    suspend fun updatePreferences(preferences: UserPreferences2) {
        userPreferencesRepository.saveSetting(preferences)
    }
}
