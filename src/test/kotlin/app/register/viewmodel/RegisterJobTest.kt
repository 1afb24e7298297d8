package app.register.viewmodel

import android.os.Looper
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LookUpApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Signing up with e-mail and password, through the ViewModel that the app's Hilt graph creates for the sign-up screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class RegisterJobTest {

    companion object {
        private const val LOGIN = "new.reader@example.com"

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

    private fun signUp(viewModel: RegisterViewModel): SignUpEvent? {
        viewModel.setEmail(LOGIN)
        viewModel.setPassword("secret-1")
        viewModel.setConfirmPassword("secret-1")
        viewModel.submit()
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!viewModel.state.signUpInProgress && viewModel.state.event != null) return viewModel.state.event
            Thread.sleep(40)
        }
        return viewModel.state.event
    }

    @Test
    fun registersTheReaderOnceAndKeepsTheExistingAccount() {
        val viewModel = AppHost.viewModel<RegisterViewModel>()

        assertEquals(SignUpEvent.Dismissed, signUp(viewModel))
        assertTrue(LOGIN in backend.store.readers)

        viewModel.clearErrors()
        // The back end refuses a second account under the same e-mail: the screen offers the login instead
        assertEquals(SignUpEvent.Loading, signUp(viewModel))
        assertEquals(1, backend.store.readers.keys.count { it == LOGIN })
    }
}
