package app.search2

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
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
 * Searching a word from the app's start: in the PDF reader of the downloaded version 11, the search asks the back
 * end for the pages that hold the word, and opening the hit shows its page in the reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class SearchJobTest {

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
    fun searchesAWordAndOpensTheHit() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        AppHost.download(documentId = 1L, versionId = 11L)
        AppHost.bindSessionService()
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.waitForIdle()
            compose.onNode(hasText("Grundlagen der Elektrotechnik"), true).performClick()
            settle()
            compose.onAllNodes(hasContentDescription("PDF"), true)[0].performClick()
            settle()
            compose.onNode(hasContentDescription("Search"), true).performClick()
            settle()
            compose.onNode(hasSetTextAction()).performTextInput("Kirchhoff")
            compose.onNode(hasSetTextAction()).performImeAction()
            settle()
            compose.onNode(hasText("Page 2", substring = true), true).performClick()
            settle()
            compose.onNode(hasText("2 / 2"), true).assertExists()
        }
    }
}
