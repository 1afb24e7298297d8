/*
 * Checks the Room database's news and pak DAOs and the JSON user preferences kept in DataStore,
 * under Robolectric. Each test gets a database rebuilt by DatabaseModule after the old file is
 * deleted, and closes it afterwards. The preferences test writes its own file under filesDir and
 * reads it both through the store and straight through UserPrefsSerializer.
 */
package app.data

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import app.datastore.ThemeMode
import app.datastore.UserPreferences
import app.db.entity.NewsEntity
import app.db.entity.PakEntity
import app.di.DatabaseModule
import app.serializers.UserPrefsSerializer
import de.peltetro.lookup.data.source.local.AppDatabase
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDataTest {

    private lateinit var database: AppDatabase

    @Before
    fun openDatabase() {
        val context = RuntimeEnvironment.getApplication()
        // Deleting first keeps rows from an earlier run out of the whole-list comparisons below.
        context.deleteDatabase(AppDatabase.NAME)
        database = DatabaseModule.buildDatabase(context)
    }

    @After
    fun closeDatabase() = database.close()

    @Test
    fun newsAndActivationCodesRoundTripThroughTheDatabase() = runBlocking {
        val news = database.newsDao()
        val first = NewsEntity(1, 1_700_000_000_000, "Neue Auflage", "Text", 42, "update", true)
        val second = NewsEntity(2, 1_700_000_100_000, null, null, null, null, false)
        news.insertAll(arrayOf(first, second))
        // Sorting by id keeps the check from depending on the order getAll emits.
        assertEquals(listOf(first, second), news.getAll().first().sortedBy { it.id })
        assertEquals(second, news.getById(2))
        news.deleteByIds(longArrayOf(1))
        assertEquals(listOf(second), news.getAll().first())

        val paks = database.pakDao()
        val reader = PakEntity("ABCD-1234", "secret", true, true, false, true, null)
        val other = PakEntity("WXYZ-9876", null, false, false, false, false, "invalid")
        paks.insertPaks(arrayOf(reader, other))
        assertEquals(reader, paks.getPak("ABCD-1234").first())
        // the account's (reader) codes go, e.g. on logout
        paks.deleteReaderPaks()
        // Only the second entry is left, so deleteReaderPaks removed the first.
        assertEquals(listOf(other), paks.getAll().first())
        paks.deletePak(other)
        // After deletePak, the flow for that code emits null.
        assertNull(paks.getPak("WXYZ-9876").first())
    }

    @Test
    fun userPreferencesPersistAsJsonAndFallBackToDefaults() = runBlocking {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "datastore/user-prefs.json")
        file.delete()
        // The store's own scope; it is cancelled once the update is checked, and the file is then
        // decoded directly to show the values reached disk.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val store = DataStoreFactory.create(UserPrefsSerializer, scope = scope) { file }
        assertEquals(UserPreferences(), store.data.first())
        // updateData copies the current preferences with two fields changed; the rest keep their
        // defaults, as the next equality shows.
        store.updateData { it.copy(themeMode = ThemeMode.DARK, htmlFontSize = 18) }
        assertEquals(UserPreferences(themeMode = ThemeMode.DARK, htmlFontSize = 18), store.data.first())
        scope.cancel()
        assertEquals(
            UserPreferences(themeMode = ThemeMode.DARK, htmlFontSize = 18),
            UserPrefsSerializer.readFrom(file.inputStream()),
        )
        // an empty or unreadable file reads as the defaults
        assertEquals(UserPreferences(), UserPrefsSerializer.readFrom(ByteArrayInputStream(ByteArray(0))))
        // Malformed JSON falls back to the defaults too, instead of throwing.
        assertEquals(UserPreferences(), UserPrefsSerializer.readFrom(ByteArrayInputStream("{not json".toByteArray())))
    }
}
