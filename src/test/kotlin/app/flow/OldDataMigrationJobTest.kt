package app.flow

import app.core.LegacyApplication
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.app.AppCompatDelegate
import app.dao.AnnotationContentDao
import app.dao.AnnotationDao
import app.dao.AnnotationPlaceTable
import app.dao.CategoryDao
import app.dao.DocumentDaoImpl
import app.dao.GroupDao
import app.dao.NewsDao
import app.dao.PageDao
import app.dao.PagePositionDao
import app.dao.PakDao
import app.dao.VersionDao
import com.cyvotra.mylbw.model.Annotation
import com.cyvotra.mylbw.model.AnnotationContent
import com.cyvotra.mylbw.model.AnnotationPlace
import com.cyvotra.mylbw.model.Category
import com.cyvotra.mylbw.model.Document
import com.cyvotra.mylbw.model.Group
import com.cyvotra.mylbw.model.News
import com.cyvotra.mylbw.model.Page
import com.cyvotra.mylbw.model.PagePosition
import com.cyvotra.mylbw.model.Pak
import com.cyvotra.mylbw.model.Version
import de.peltetro.lookup.data.source.local.AppDatabase
import de.peltetro.lookup.LibraryJobTest
import de.peltetro.lookup.LookUpApplication
import java.io.File
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import prefs.LegacyPreferences
import stubs.backend.Installation

/**
 * The one-time migration of an older installation, from the app's start: a document and its version, a page, a news
 * item, an activation code, a user category and an annotation with its place, note and group, written to the old H2
 * database through the old DAOs, are in the app's database once MainActivity has started, and the old database is gone.
 * The language chosen in the old installation's preferences is the app's language then.
 */
class OldDataMigrationJobTest : LibraryJobTest() {

    @Test
    fun copiesTheOldLibraryIntoTheAppsDatabase() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        val dataDir = app.getExternalFilesDir(null)!!
        // The settings file points at the external files directory, the same dataDir where the old
        // database file must later be gone; upgrade() runs before any DAO writes, and inside run
        // the container is the receiver that each DAO takes.
        LegacyApplication().apply { setSettingsFile(dataDir.absolutePath); upgrade() }.container.run {
            DocumentDaoImpl(this).save(Document().apply { documentId = 7; title = "Altes Handbuch"; titleshort = "Handbuch"; language = "de"; documentType = 4 })
            VersionDao(this).save(Version().apply {
                versionId = 71; documentId = 7; title = "Altes Handbuch"; titleshort = "Handbuch"
                edition = "1. Auflage 2019"; editionShort = "1/2019"; publisherName = "LookUp Verlag"; pageCount = 2
            })
            PageDao(this).save(Page().apply { pageId = 701; documentId = 7; isDownloaded = true })
            // Position 1 of page 701 in version 71 must come back as the number in pageToVersion,
            // which gives the expected row 701|7|71|1.
            PagePositionDao(this).save(PagePosition().apply {
                versionId = 71; pageId = 701; position = 1
                info = """{"box":[0,0,595,842],"id":701,"label":"I"}"""
            })
            NewsDao(this).save(News().apply { id = 5; date = Date(); title = "Neue Normen"; shortContent = "Kurz" })
            PakDao(this).save(Pak().apply { login = "ABCD-1234"; password = "geheim"; isActivated = true })
            // This is the only category, so the link statement below ties document 7 to this one
            // alone, and the categories check expects the single row Maschinenbau|7.
            CategoryDao(this).save(Category(1, "Maschinenbau"))
            GroupDao(this).save(Group().apply { uuid = "g1"; name = "Projekt"; version = 3; isMaster = true })
            // Mark and Green must come back as MARKED and GREEN in the annotations table.
            AnnotationDao(this).save(Annotation().apply {
                uuid = "a1"; type = Annotation.AnnotationType.Mark; color = Annotation.AnnotationColor.Green; updateTime = Date()
            })
            // startPage 1 and version 71 must reappear as pageFromIndex and versionId in
            // annotation_places.
            AnnotationPlaceTable(this).save(AnnotationPlace().apply {
                uuid = "p1"; annotationUuid = "a1"; versionId = 71; startPage = 1; endPage = 1; annotatedText = "Ohm"; updateTime = Date()
            })
            AnnotationContentDao(this).save(AnnotationContent().apply {
                uuid = "c1"; annotationUuid = "a1"; type = AnnotationContent.ContentType.Text; note = "Wichtig"; updateTime = Date()
            })
            // the old DAOs only read the links of documents to categories and annotations to groups
            database.connection.createStatement().use {
                // Selecting from categories links document 7 to every category id, which here is
                // only the one saved above.
                it.execute("INSERT INTO document_to_category SELECT 7, id FROM categories")
                // Links annotation a1 to group g1, whose name Projekt must come back as the folder
                // title.
                it.execute("INSERT INTO annotation_to_group VALUES ('a1', 'g1')")
            }
        }
        // the old installation's preferences: its registration token, which the back end knows, and its language
        backend.store.installationsByToken["old-token"] = Installation(8_888L, "old", "old", "android", null, null, null, 0L)
        // commit() writes the preferences synchronously, so they are on disk before MainActivity
        // starts.
        app.getSharedPreferences(LegacyPreferences.FILE_NAME, Context.MODE_PRIVATE).edit()
            .putString("api_token", "old-token").putString("language_tags", "de").commit()
        launchMain {
            settle()
            // The expected tag is the value of language_tags in the old preferences.
            assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
            // single throws unless exactly one synced document has id 7, and that document's
            // versions must be 71 alone.
            val document = runBlocking { app.notificationRepository.observeDocuments().first() }.single { it.id == 7L }
            assertEquals(listOf(71L), document.versions.map { it.id })
            // The old database file in dataDir must be deleted once its data has been copied.
            assertFalse(File(dataDir, "db.mv.db").exists())
            // The app's database is opened read-only by its file path. The rows helper joins each
            // row's columns as strings with |, in cursor order. None of the queries has an ORDER
            // BY, so each expected list holds a single row.
            SQLiteDatabase.openDatabase(app.getDatabasePath(AppDatabase.NAME).path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                fun rows(sql: String) = db.rawQuery(sql, null).use { c ->
                    List(c.count) { c.moveToPosition(it); List(c.columnCount) { i -> c.getString(i) }.joinToString("|") }
                }
                assertEquals(listOf("701|7|71|1"), rows("SELECT id, documentId, versionId, number FROM pages JOIN pageToVersion ON pageId = id"))
                assertEquals(listOf("5|Neue Normen"), rows("SELECT id, title FROM news"))
                assertEquals(listOf("ABCD-1234"), rows("SELECT code FROM paks"))
                assertEquals(listOf("Maschinenbau|7"), rows("SELECT name, documentId FROM categories JOIN categoriesToDocuments ON categoryId = id"))
                // One row for the annotation, joined with its place, attachment and folder: uuid,
                // type, colour, version, first page, note and group title.
                assertEquals(
                    listOf("a1|MARKED|GREEN|71|1|Wichtig|Projekt"),
                    rows(
                        "SELECT a.uuid, a.annotationType, a.markColor, p.versionId, p.pageFromIndex, t.content, f.title FROM annotations a " +
                            "JOIN annotation_places p ON p.annotationUuid = a.uuid JOIN annotation_attachments t ON t.annotationUuid = a.uuid " +
                            "JOIN annotationFoldersToAnnotations l ON l.annotationUuid = a.uuid JOIN annotationFolders f ON f.uuid = l.annotationFolderUuid"
                    )
                )
            }
        }
    }
}
