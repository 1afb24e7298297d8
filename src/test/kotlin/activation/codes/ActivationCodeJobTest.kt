package activation.codes

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Entering an activation code from the app's start: with a reader logged in, the activation codes tab shows (while
 * the library waits to be loaded again); a code entered there is, after the warning for a logged-in reader, sent to
 * the back end, which refuses it, and the screen shows the refusal.
 */
@Config(qualifiers = "h960dp")
class ActivationCodeJobTest : LibraryJobTest() {

    @Test
    fun anEnteredCodeIsRefusedByTheServer() = onLoginScreen("codes@example.com", "secret-1") {
        // Logs in first, because the warning below is shown only to a logged-in reader.
        logIn("secret-1")
        // library, account, activation codes, news, menu
        compose.onAllNodes(isSelectable(), true)[2].performClick()
        settle()

        compose.onNode(hasSetTextAction() and hasText("Activation code")).performTextInput("LOOKUP-1234")
        compose.onNode(hasSetTextAction() and hasText("Password (optional)")).performTextInput("geheim")
        // hasClickAction tells the button apart from any other text "Activate".
        compose.onNode(hasText("Activate") and hasClickAction()).performClick()
        settle()
        compose.onNode(hasText("The reader is disconnected."), true).assertExists()
        // The send goes ahead only once the warning is confirmed.
        compose.onNode(hasText("Yes"), true).performClick()
        settle()
        // The back end's refusal code is shown as it came, behind the generic text.
        compose.onNode(hasText("Unknown error: pak.not.found"), true).assertExists()
    }
}
