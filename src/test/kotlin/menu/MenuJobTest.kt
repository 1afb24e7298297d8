/*
 * Checks four menu actions, each on a main screen started by launchMain and settled before
 * openMenu picks an entry by its text. Theme and language are read back from AppCompatDelegate's
 * process-wide defaults. The privacy page comes from the Robolectric shadow of the first WebView
 * found depth-first under the activity's decor view. The contact mail is the next activity start
 * that the application's shadow recorded.
 */
package menu

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.about.CONTACT_EMAIL
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The menu's settings from the app's start: the theme and the language the reader picks are applied to the app,
 * the legal pages show the back end's documents, and the about page offers the contact mail.
 */
class MenuJobTest : LibraryJobTest() {

    /** The first WebView under [view]. */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun appliesTheChosenTheme() = launchMain {
        settle()
        openMenu("Theme")
        compose.onNode(hasText("Dark"), true).performClick()
        settle()
        // getDefaultNightMode is process-wide, so it shows what the Dark choice set for the whole
        // app, not one activity's own mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun appliesTheChosenLanguage() = launchMain {
        settle()
        openMenu("Languages")
        compose.onNode(hasText("Deutsch"), true).performClick()
        settle()
        // toLanguageTags joins the locales' tags with commas, so "de" holds only when German is
        // the single locale set.
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun showsTheBackEndsPrivacyPolicy() = launchMain {
        settle()
        openMenu("Legal")
        compose.onNode(hasText("Privacy policy"), true).performClick()
        settle()
        // Runs the check on the live activity, whose decor view holds the view tree that webView
        // searches.
        onActivity { activity ->
            val page = shadowOf(webView(activity.window.decorView)).lastLoadDataWithBaseURL.data
            // The page is the assertion's message, so a failure prints the HTML that was loaded;
            // only the heading is checked.
            assertTrue(page, page.contains("<h1>Privacy policy</h1>"))
        }
    }

    @Test
    fun aboutShowsTheVersionAndWritesToTheContactMail() = launchMain {
        settle()
        openMenu("About")
        // hasText matches the node's whole text by default, so this needs a node reading exactly
        // "1.0".
        compose.onNode(hasText("1.0"), true).assertExists()
        compose.onNode(hasText("Contact"), true).performClick()
        // The click starts an activity instead of changing the screen, so the intent is taken from
        // the application's shadow and not from Compose.
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // EXTRA_EMAIL is a String array; comparing it as a list requires exactly one address,
        // CONTACT_EMAIL.
        assertEquals(listOf(CONTACT_EMAIL), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
