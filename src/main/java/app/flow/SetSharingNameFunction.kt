package app.flow

import app.datastore.UserPreferences

/**
 * Suspend function object that returns preferences.copy whose sharingName is the value captured at
 * construction.
 */
internal class SetSharingNameFunction(
    private val sharingName: String
) : suspend (UserPreferences) -> UserPreferences {
    override suspend fun invoke(preferences: UserPreferences): UserPreferences =
        preferences.copy(sharingName = this@SetSharingNameFunction.sharingName)
}
