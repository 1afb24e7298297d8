package de.peltetro.lookup

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.domain.result.Result
import de.peltetro.lookup.service.DownloadService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import stubs.backend.Reader

/**
 * A job that runs against the back-end stand-in, which runs for the test class (started before the app is
 * created). Jobs reached through the ViewModels extend this; those reached through MainActivity extend
 * [LibraryJobTest], whose Compose rule would also wait for the dialog windows of those ViewModels' activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
abstract class BackendJobTest {

    companion object {
        lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = AppHost.stopBackend(backend)
    }
}

/** A job that a reader starts in MainActivity's library: [openFromLibrary] opens a publication's reader. */
abstract class LibraryJobTest : BackendJobTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Matches the nodes whose role is a button (icon buttons have no text to find them by). */
    protected val isButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    /** The buttons on the screen, in the order of the semantics tree. */
    protected val buttons get() = compose.onAllNodes(isButton, true)

    /** Lets the app's background work and the screens it changes settle. */
    protected fun settle() = repeat(100) {
        Thread.sleep(50)
        compose.waitForIdle()
    }

    /** Starts MainActivity as the launcher does (with the intent [intent] changes), and runs [job] in it. */
    protected fun launchMain(intent: Intent.() -> Unit = {}, job: ActivityScenario<MainActivity>.() -> Unit) {
        AppHost.prepareActivity()
        val start = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply(intent)
        ActivityScenario.launch<MainActivity>(start).use { it.job() }
    }

    /**
     * With the reader [login] registered on the back end under [password], starts MainActivity, enters the e-mail on
     * the account tab's login screen and runs [job] there.
     */
    protected fun onLoginScreen(login: String, password: String, job: () -> Unit) {
        backend.store.readers[login] = Reader(login, password, "EN", null)
        launchMain {
            settle()
            compose.onAllNodes(isSelectable(), true)[1].performClick()
            settle()
            compose.onNode(hasSetTextAction() and hasText("E-mail")).performTextInput(login)
            job()
        }
    }

    /**
     * Logs the reader [login] in (registered under [password]), opens the PDF of "Grundlagen der Elektrotechnik"
     * from the library tab and runs [job] in its reader.
     */
    protected fun openPdfLoggedIn(login: String, password: String, job: () -> Unit) = onLoginScreen(login, password) {
        logIn(password)
        compose.onAllNodes(isSelectable(), true)[0].performClick()
        settle()
        compose.onNode(hasText("Grundlagen der Elektrotechnik"), true).performClick()
        settle()
        compose.onAllNodes(hasContentDescription("PDF"), true)[0].performClick()
        settle()
        job()
    }

    /** On the login screen, with the e-mail entered, types [password] (in place of what the field holds) and logs in. */
    protected fun logIn(password: String) {
        compose.onNode(hasSetTextAction() and hasText("Password")).apply {
            performTextClearance()
            performTextInput(password)
        }
        compose.onNode(hasText("Log in") and hasClickAction()).performClick()
        settle()
    }

    /**
     * In a reader, opens its contents and their tab [fromLast] places from the end: the tabs are icons without labels,
     * the bookmarks last (1), the annotations before them (2).
     */
    protected fun openContentsTab(fromLast: Int) {
        compose.onNode(hasContentDescription("Table of contents"), true).performClick()
        settle()
        val tabs = compose.onAllNodes(hasClickAction())
        tabs[tabs.fetchSemanticsNodes().size - fromLast].performClick()
        settle()
    }

    /** On the create-category screen, enters [title] and creates the category. */
    protected fun createCategory(title: String) {
        compose.onNode(hasSetTextAction() and hasText("Category title")).performTextInput(title)
        compose.onNode(hasText("Create") and hasClickAction()).performClick()
        settle()
    }

    /** Opens the menu tab (the bottom bar's last, after the tabs that the app's state shows) and its entry [item]. */
    protected fun openMenu(item: String) {
        val tabs = compose.onAllNodes(isSelectable(), true)
        tabs[tabs.fetchSemanticsNodes().size - 1].performClick()
        settle()
        compose.onNode(hasText(item), true).performClick()
        settle()
    }

    /** From the menu tab, creates the first category of the reader, titled [title]. */
    protected fun createCategoryFromMenu(title: String) {
        openMenu("Categories")
        compose.onNode(hasText("Create") and hasClickAction()).performClick()
        settle()
        createCategory(title)
    }

    /**
     * With the library synced, starts MainActivity and downloads version [versionId] of document [documentId] with the
     * first action button of its library card, titled [title].
     */
    protected fun downloadFromLibraryCard(title: String, documentId: Long, versionId: Long) {
        val documents = (RuntimeEnvironment.getApplication() as LookUpApplication).notificationRepository
        assertTrue(runBlocking { documents.clearCache() } is Result.Success)
        launchMain {
            settle()
            val card = hasClickAction() and hasAnyDescendant(hasText(title))
            compose.onAllNodes(hasClickAction() and hasAnyAncestor(card), true)[0].performClick()
            // the host records the service that the button starts; it runs it here
            val download = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            Robolectric.buildService(DownloadService::class.java, download).create().startCommand(0, 1)
            compose.waitUntil(20_000) { AppHost.isDownloaded(documentId, versionId) }
        }
    }

    /**
     * Starts MainActivity, opens the publication [title] from the library list and, from its details, the reader
     * of the format whose badge reads [badge] ("PDF", "EPUB"); then runs [job] in the reader.
     */
    protected fun openFromLibrary(title: String, badge: String, job: ActivityScenario<MainActivity>.() -> Unit) = launchMain {
        // the library list fills from the database once the activity runs
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(title), true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText(title), true).performClick()
        settle()
        compose.onAllNodes(hasContentDescription(badge), true)[0].performClick()
        settle()
        job()
    }
}
