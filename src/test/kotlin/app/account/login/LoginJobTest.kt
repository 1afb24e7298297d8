package app.account.login

import de.peltetro.lookup.AppHost
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.login.LoginEvent
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.NotificationsDialogActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import stubs.backend.Reader

/** Logging in with e-mail and password, through the ViewModel that the app's Hilt graph creates for the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class LoginJobTest {

    companion object {
        private const val LOGIN = "reader@example.com"
        private const val PASSWORD = "secret-1"

        private lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.startBackend()
            backend.store.readers[LOGIN] = Reader(LOGIN, PASSWORD, "EN", null)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = AppHost.stopBackend(backend)
    }

    private fun viewModel(): LoginViewModel {
        return AppHost.viewModel()
    }

    private fun awaitEvent(viewModel: LoginViewModel): LoginEvent? {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!viewModel.state.isLoginInProgress && viewModel.state.event != null) return viewModel.state.event
            Thread.sleep(40)
        }
        return viewModel.state.event
    }

    private fun readerLoggedInOnTheBackEnd() = backend.store.installations.values.any { it.reader == LOGIN }

    @Test
    fun logsInTheReaderAndRefusesAWrongPassword() {
        val viewModel = viewModel()

        viewModel.setEmail(LOGIN)
        viewModel.setPassword("wrong-password")
        viewModel.login()
        val refused = awaitEvent(viewModel)
        assertTrue("wrong password: $refused", refused is LoginEvent.ErrorEvent)
        assertFalse(readerLoggedInOnTheBackEnd())

        viewModel.eventCompleted()
        viewModel.setPassword(PASSWORD)
        viewModel.login()
        assertEquals(LoginEvent.NoticeEvent, awaitEvent(viewModel))
        assertTrue(readerLoggedInOnTheBackEnd())
    }
}
