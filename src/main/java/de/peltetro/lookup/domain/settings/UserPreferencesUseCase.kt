package de.peltetro.lookup.domain.settings

import app.data2.AppDao
import app.datastore.UserPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** The reader's preferences (library layout, filters, theme, ...) as they are stored, updated on every change. */
class UserPreferencesUseCase @Inject constructor(
    private val userPreferencesRepository: AppDao,
) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(): Flow<UserPreferences> = userPreferencesRepository.observeCount() as Flow<UserPreferences>
}
