package app.flow

import app.datastore.UserPreferences

/**
 * Stores the default group uuid in the user preferences.
 */
internal class GroupUuidUpdater(
    private val syncer: LibrarySyncer
) : suspend (UserPreferences) -> UserPreferences {

    override suspend fun invoke(settings: UserPreferences): UserPreferences {
        // The uuid is read from the current session each time this runs.
        return settings.copy(
            defaultAnnotationFolderUuid = syncer.session.account.defaultGroupUuid
        )
    }
}
