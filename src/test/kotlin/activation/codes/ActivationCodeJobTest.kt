package activation.codes

import de.peltetro.lookup.AppHost
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.domain.state.ApplicationError
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.NotificationsDialogActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** Entering an activation code, through the ViewModel that the app's Hilt graph creates for the activation codes screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class ActivationCodeJobTest {

    companion object {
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

    private fun viewModel(): GarraBexViewModel {
        return AppHost.viewModel()
    }

    @Test
    fun anEnteredCodeIsRefusedByTheServerAndNotStored() {
        val viewModel = viewModel()
        viewModel.updateCode("LOOKUP-1234")
        viewModel.updatePassword("geheim")
        assertTrue(viewModel.state.isValid)

        viewModel.checkActivation()
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!viewModel.state.isInProgress && viewModel.state.event != null) return@repeat
            Thread.sleep(20)
        }

        val event = viewModel.state.event
        assertTrue("refusal expected, was $event", event is ReaderEvent.ErrorEvent)
        assertEquals(ApplicationError.ApiError("pak.not.found", null).code,
            ((event as ReaderEvent.ErrorEvent).error as ApplicationError.ApiError).code)
        assertEquals(false, viewModel.state.isInProgress)
        // The refused code is not kept as an activated code
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), viewModel.stateFlow.value)
    }
}
