package app.core

import com.cyvotra.mylbw.api.UpgradeException
import java.io.File

/**
 * The old installation as the one-time migration reads it: its data directory (set by [setSettingsFile]),
 * the services over its H2 database ([container]), its library, activation codes and reader login.
 * ([Application2] is the old engine's full application: it also starts the task lanes, the PDF engine and the
 * upgrade tasks, which the migration does not need.)
 */
class LegacyApplication {
    private val settings = AppSettings()

    val container = LegacyContainer(settings)

    val library: LegacyLibrary
        get() = LegacyLibrary(container)

    val accounts: LegacyAccounts
        get() = LegacyAccounts(container)

    val installation: LegacyInstallation
        get() = LegacyInstallation(container.syncState)

    /** The reader account of the old installation. */
    val account: LegacyAccount
        get() = LegacyAccount(container)

    fun setSettingsFile(settingsFile: String?) {
        settings.file = File(settingsFile)
    }

    /**
     * Opens the old database and brings its schema to what the DAOs read: each DAO creates the tables and
     * indexes the database lacks.
     */
    @Throws(UpgradeException::class)
    fun upgrade() {
        try {
            container.documentDao
            container.versionDao
            container.readRightNotificationDao
            container.backgroundTasks
            container.bookmarks
            container.searchEngine
            container.fileIndex
        } catch (e: RuntimeException) {
            throw UpgradeException(e)
        }
    }
}

/** The reader account of the old installation: its default annotation group. */
class LegacyAccount(private val container: LegacyContainer) {
    /** The master group (the first by name that is not deleted), "personal" unless the reader had another. */
    val defaultGroupUuid: String
        get() = container.groupDao().all
            .filter { it.isMaster && !it.isDeleted }
            .sortedBy { it.name ?: "" }
            .firstOrNull()?.uuid ?: "personal"
}
