package app.account.login

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Logging in with e-mail and password from the app's start: MainActivity's account tab shows the login screen; a
 * wrong password is refused by the back end, the right one signs the installation in; a forgotten password is
 * reset by the back end for the e-mail entered.
 */
class LoginJobTest : LibraryJobTest() {

    private val login = "reader@example.com"
    private val password = "secret-1"

    /**
     * A login counts only once the back end has an installation bound to the reader.
     */
    private fun readerLoggedInOnTheBackEnd() = backend.store.installations.values.any { it.reader == login }

    @Test
    fun logsInTheReaderAndRefusesAWrongPassword() {
        onLoginScreen(login, password) {
            // the link under the form leads to the sign-up screen and says so
            compose.onNode(hasText("No account yet? Sign up"), true).assertExists()
            logIn("wrong-password")
            assertFalse(readerLoggedInOnTheBackEnd())
            // The refusal may come with an OK dialog. It is closed only when present, so that it
            // does not block the second login.
            compose.onAllNodes(hasText("OK"), true).fetchSemanticsNodes().takeIf { it.isNotEmpty() }
                ?.let { compose.onAllNodes(hasText("OK"), true)[0].performClick(); settle() }
            logIn(password)
            assertTrue(readerLoggedInOnTheBackEnd())
        }
    }

    @Test
    fun sendsAPasswordResetForTheEnteredEMail() {
        onLoginScreen(login, password) {
            compose.onNode(hasText("Forgot password?"), true).performClick()
            settle()
            compose.onNode(hasText("Send"), true).performClick()
            settle()
            // Exactly one reset, for the e-mail the login screen was opened with.
            assertEquals(listOf(login), backend.store.passwordResets.map { it.first })
            // The reset form has closed once its title is gone.
            assertTrue(compose.onAllNodes(hasText("Reset password"), true).fetchSemanticsNodes().isEmpty())
            compose.onNode(hasText("A link to reset your password has been sent", substring = true), true).assertExists()
        }
    }
}
