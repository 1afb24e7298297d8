package de.peltetro.lookup

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * Starts the app as the launcher does: its Application, then MainActivity (with the deep link of
 * `-Dlookup.deepLink=<url>` when given) showing the main screen against the back-end stand-in, and prints the
 * screen's text (its semantics tree). The first screen is the library with the bottom navigation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class MainActivityStartTest {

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

    @Test
    fun startsOnTheLibraryWithTheBottomNavigation() {
        AppHost.bindSessionService()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        System.getProperty("lookup.deepLink")?.let { intent.data = Uri.parse(it) }
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.waitForIdle()
            val screen = compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE)
            println(screen)
            val tabs = compose.onAllNodes(isSelectable(), useUnmergedTree = true).fetchSemanticsNodes()
            assertTrue(screen, tabs.size in 3..5)
        }
    }
}
