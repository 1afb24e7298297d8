package app.account

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * The signed-in reader's account from the app's start: after logging in, the account tab shows the reader and
 * this installation; the reader changes the password, logs out, or deletes the account on the back end.
 */
@Config(qualifiers = "h640dp")
class AccountJobTest : LibraryJobTest() {

    private val login = "reader@example.com"
    private val password = "secret-1"

    private fun click(text: String) {
        // Takes the first match, because a label such as "Change password" is both the entry and
        // the form's button.
        compose.onAllNodes(hasText(text), true)[0].performClick()
        settle()
    }

    /** Logs the reader in from the account tab, which then shows the account. */
    private fun logInToTheAccount(job: () -> Unit) {
        onLoginScreen(login, password) {
            logIn(password)
            compose.onNode(hasText(login), true).assertExists()
            job()
        }
    }

    @Test
    fun changesThePasswordAndLogsOut() = logInToTheAccount {
        click("Change password")
        // In order: the current password, the new one, and its repetition.
        val fields = compose.onAllNodes(hasSetTextAction(), true)
        fields[0].performTextInput(password)
        fields[1].performTextInput("secret-2")
        fields[2].performTextInput("secret-2")
        compose.onNode(hasText("Change password") and hasClickAction()).performClick()
        settle()
        // Read from the back end's store, not the screen, so the change is known to have been
        // sent.
        assertEquals("secret-2", backend.store.readers.getValue(login).password)
        click("OK")
        click("Log out")
        compose.onNode(hasText("Log in to your account"), true).assertExists()
        // Logging out keeps the single installation but leaves it with no reader.
        assertNull(backend.store.installations.values.single().reader)
    }

    @Test
    fun deletesTheAccountWithItsPassword() = logInToTheAccount {
        click("Delete account")
        compose.onAllNodes(hasSetTextAction(), true)[0].performTextInput(password)
        click("Confirm")
        assertFalse(login in backend.store.readers)
        compose.onNode(hasText("Log in to your account"), true).assertExists()
    }
}
