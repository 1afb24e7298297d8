package app.htmlreader

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.model2.DocumentFormat
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.MainActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * Reading an HTML version from the app's start: the library is synced and only the HTML of version 11
 * (document 1) downloaded through the app's VersionStore, so the details open it in the HTML reader, which shows
 * the first of its two chapters; its table of contents lists the chapters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class HtmlReaderJobTest {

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

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun settle() = repeat(100) {
        Thread.sleep(50)
        compose.waitForIdle()
    }

    @Test
    fun opensADownloadedHtmlVersionAndItsTableOfContents() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        AppHost.download(documentId = 1L, versionId = 11L, format = DocumentFormat.HTML)
        AppHost.bindSessionService()
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.waitForIdle()
            compose.onNode(hasText("Grundlagen der Elektrotechnik"), true).performClick()
            settle()
            compose.onAllNodes(hasContentDescription("EPUB"), true)[0].performClick()
            settle()
            compose.onNode(hasText("1 / 2"), true).assertExists()
            compose.onNode(hasContentDescription("Table of contents"), true).performClick()
            settle()
            compose.onNode(hasText("Kirchhoffsche Regeln"), true).assertExists()
        }
    }
}
