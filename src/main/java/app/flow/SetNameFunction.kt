package app.flow

import app.datastore.UserPreferences

/**
 * Suspend function object that returns preferences.copy with lastAnnotationsExportEmail set to the
 * name string it was constructed with.
 */
internal class SetNameFunction(
    private val name: String
) : suspend (UserPreferences) -> UserPreferences {
    override suspend fun invoke(preferences: UserPreferences): UserPreferences =
        preferences.copy(lastAnnotationsExportEmail = this@SetNameFunction.name)
}
