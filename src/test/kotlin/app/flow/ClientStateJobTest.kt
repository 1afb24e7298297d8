package app.flow

import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * The client state kept in sync from the app's start: once the reader has logged in, a category created from the
 * menu reaches the back end in the reader's client state (MainViewModel → CategoryRepositoryImpl).
 */
@Config(qualifiers = "h960dp")
class ClientStateJobTest : LibraryJobTest() {

    private val login = "states@example.com"

    @Test
    fun sendsANewCategoryInTheReadersClientState() = onLoginScreen(login, "secret-1") {
        logIn("secret-1")

        createCategoryFromMenu("Steuern")
        // Null if no client state reached the back end.
        val sent = backend.store.readers[login]!!.clientState?.first
        // Matched as raw JSON text, so other spacing or another key name fails it. The message
        // shows what was sent.
        assertTrue("$sent", sent != null && "\"name\":\"Steuern\"" in sent)
    }
}
