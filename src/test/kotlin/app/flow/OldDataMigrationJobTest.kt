package app.flow

import app.core.LegacyApplication
import app.dao.DocumentDaoImpl
import app.dao.VersionDao
import com.cyvotra.mylbw.model.Document
import com.cyvotra.mylbw.model.Version
import de.peltetro.lookup.LibraryJobTest
import de.peltetro.lookup.LookUpApplication
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * The one-time migration of an older installation, from the app's start: a document and its version written to the
 * old H2 database through the old DAOs are in the app's library once MainActivity has started, and the old
 * database is gone.
 */
class OldDataMigrationJobTest : LibraryJobTest() {

    @Test
    fun copiesTheOldLibraryIntoTheAppsDatabase() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        val dataDir = app.getExternalFilesDir(null)!!
        LegacyApplication().apply { setSettingsFile(dataDir.absolutePath); upgrade() }.container.run {
            DocumentDaoImpl(this).save(Document().apply { documentId = 7; title = "Altes Handbuch"; titleshort = "Handbuch"; language = "de"; documentType = 4 })
            VersionDao(this).save(Version().apply {
                versionId = 71; documentId = 7; title = "Altes Handbuch"; titleshort = "Handbuch"
                edition = "1. Auflage 2019"; editionShort = "1/2019"; publisherName = "LookUp Verlag"; pageCount = 2
            })
        }
        launchMain {
            settle()
            val document = runBlocking { app.notificationRepository.observeDocuments().first() }.single { it.id == 7L }
            assertEquals(listOf(71L), document.versions.map { it.id })
            assertFalse(File(dataDir, "db.mv.db").exists())
        }
    }
}
