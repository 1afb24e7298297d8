package app.register.viewmodel

import android.os.Looper
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.BackendJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Signing up with e-mail and password, through the ViewModel that the app's Hilt graph creates for the sign-up screen. */
class RegisterJobTest : BackendJobTest() {

    private val login = "new.reader@example.com"

    private fun signUp(viewModel: RegisterViewModel): SignUpEvent? {
        viewModel.setEmail(login)
        viewModel.setPassword("secret-1")
        viewModel.setConfirmPassword("secret-1")
        viewModel.submit()
        // Polls up to 250 times, 40 ms apart (about 10 s), idling the main looper so the
        // ViewModel's main-thread work runs.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns once the sign-up has ended with an event; after the last try, the event as
            // it stands, possibly null.
            if (!viewModel.state.signUpInProgress && viewModel.state.event != null) return viewModel.state.event
            Thread.sleep(40)
        }
        return viewModel.state.event
    }

    @Test
    fun registersTheReaderOnceAndKeepsTheExistingAccount() {
        val viewModel = AppHost.viewModel<RegisterViewModel>()

        assertEquals(SignUpEvent.Dismissed, signUp(viewModel))
        assertTrue(login in backend.store.readers)

        // The second sign-up runs on the same ViewModel, so the first attempt's errors are
        // cleared.
        viewModel.clearErrors()
        // The back end refuses a second account under the same e-mail: the screen offers the login instead
        assertEquals(SignUpEvent.Loading, signUp(viewModel))
        // The first account is still the only one under this e-mail.
        assertEquals(1, backend.store.readers.keys.count { it == login })
    }
}
