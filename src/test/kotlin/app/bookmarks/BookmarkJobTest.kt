package app.bookmarks

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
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
 * Bookmarking a page from the app's start: in the PDF reader of the downloaded version 11, a long press on the
 * bookmark button asks for the bookmark's text; the reader's contents then list the bookmark under Bookmarks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class BookmarkJobTest {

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
    fun bookmarksAPageWithAText() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        AppHost.download(documentId = 1L, versionId = 11L)
        AppHost.bindSessionService()
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.waitForIdle()
            compose.onNode(hasText("Grundlagen der Elektrotechnik"), true).performClick()
            settle()
            compose.onAllNodes(hasContentDescription("PDF"), true)[0].performClick()
            settle()
            compose.onNode(hasContentDescription("Bookmarks"), true).performTouchInput { longClick() }
            settle()
            compose.onNode(hasSetTextAction()).performTextInput("Ohm merken")
            compose.onNode(hasText("OK")).performClick()
            settle()
            compose.onNode(hasContentDescription("Table of contents"), true).performClick()
            settle()
            // the contents' last tab, an icon without a label: the bookmarks
            compose.onAllNodes(hasClickAction()).onLast().performClick()
            settle()
            compose.onNode(hasText("Ohm merken"), true).assertExists()
        }
    }
}
