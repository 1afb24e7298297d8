package app.flow

import app.datastore.UserPreferences

/**
 * Suspend function object that returns preferences.copy with annotationLabel replaced by the label
 * given at construction.
 */
internal class SetLabelFunction(
    private val label: String
) : suspend (UserPreferences) -> UserPreferences {
    override suspend fun invoke(preferences: UserPreferences): UserPreferences =
        preferences.copy(annotationLabel = this@SetLabelFunction.label)
}
