package activation.codes

import de.peltetro.lookup.AppHost
import de.peltetro.lookup.BackendJobTest
import android.os.Looper
import app.domain.state.ApplicationError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Entering an activation code, through the ViewModel that the app's Hilt graph creates for the activation codes screen. */
class ActivationCodeJobTest : BackendJobTest() {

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
