package app.media

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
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
 * Opening a media file from the app's start: in the PDF reader of the downloaded version 11, the contents' media
 * tab lists the version's media library from the back end; opening a folder and its image shows the file's page,
 * whose download button hands the file to the system's download manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class MediaJobTest {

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
    fun opensAnImageOfTheMediaLibrary() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        AppHost.download(documentId = 1L, versionId = 11L)
        AppHost.bindSessionService()
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.waitForIdle()
            compose.onNode(hasText("Grundlagen der Elektrotechnik"), true).performClick()
            settle()
            compose.onAllNodes(hasContentDescription("PDF"), true)[0].performClick()
            settle()
            compose.onNode(hasContentDescription("Table of contents"), true).performClick()
            settle()
            // the contents' tabs, icons without a label: the table of contents, the overview, the media, ...
            compose.onAllNodes(hasClickAction())[compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size - 3].performClick()
            settle()
            compose.onNode(hasText("Abbildungen"), true).performClick()
            settle()
            compose.onNode(hasText("Maschine"), true).performClick()
            settle()
            compose.onNode(hasText("Foto der Beispielmaschine"), true).assertExists()
            compose.onNode(hasText("Download file to device"), true).performClick()
            settle()
            compose.onNode(hasText("Cancel download"), true).assertExists()
        }
    }
}
