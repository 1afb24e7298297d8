/*
 * Exposes AppDao.observeCount, called anew on every preferencesFlow read.
 */
package app.sync

import app.data2.AppDao

internal class PreferencesSource(private val userPreferencesRepository: AppDao) {
    val preferencesFlow get() = userPreferencesRepository.observeCount()
}
