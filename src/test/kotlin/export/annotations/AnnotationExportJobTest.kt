package export.annotations

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.backend.str

/**
 * Sending the annotations by e-mail from the app's start: a logged-in reader's annotations tab of a downloaded PDF
 * version exports them to the e-mail address the popup holds (the reader's login), through the back end.
 */
@Config(qualifiers = "h960dp")
class AnnotationExportJobTest : LibraryJobTest() {

    private val login = "export@example.com"

    private val buttons get() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), true)

    @Test
    fun exportsTheAnnotationsToTheReadersEMail() {
        AppHost.download(documentId = 1L, versionId = 11L)
        onLoginScreen(login, "secret-1") {
            compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("secret-1")
            compose.onNode(hasText("Log in") and hasClickAction()).performClick()
            settle()
            compose.onAllNodes(isSelectable(), true)[0].performClick()
            settle()
            compose.onNode(hasText("Grundlagen der Elektrotechnik"), true).performClick()
            settle()
            compose.onAllNodes(hasContentDescription("PDF"), true)[0].performClick()
            settle()
            compose.onNode(hasContentDescription("Table of contents"), true).performClick()
            settle()
            val clickables = compose.onAllNodes(hasClickAction())
            clickables[clickables.fetchSemanticsNodes().size - 2].performClick()
            settle()
            // back and close in the top bar, then the bottom bar's filter and the menu of the tab's actions
            buttons[3].performClick()
            settle()
            compose.onNode(hasText("Export"), true).performClick()
            settle()
            compose.onNode(hasText("Export") and hasClickAction()).performClick()
            settle()
            assertEquals(listOf(login), backend.store.exports.map { it.str("email") })
        }
    }
}
