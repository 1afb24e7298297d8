package de.peltetro.lookup

import app.datastore.ThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Starts the app from its own Application (Hilt graph included) against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class AppStartTest {

    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = AppHost.stopBackend(backend)
    }

    @Test
    fun applicationIsInjectedAndServesThePreferences() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        assertSame(app, LookUpApplication.instance)
        assertNotNull(app.getReaderAuthManager())
        // The first emitted preferences carry the SYSTEM theme by default, and stateFlow must
        // already hold an equal value.
        val preferences = runBlocking { app.getUserPreferencesUseCase().first() }
        assertEquals(ThemeMode.SYSTEM, preferences.themeMode)
        assertEquals(preferences, app.stateFlow.value)
    }
}
