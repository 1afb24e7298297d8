package app.createcategory

import android.os.Looper
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LookUpApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Creating a category, through the ViewModel that the app's Hilt graph creates for the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class CreateCategoryJobTest {

    private fun viewModel(): CreateCategoryViewModel = AppHost.viewModel()

    private fun awaitIdle(viewModel: CreateCategoryViewModel) {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!viewModel.state.inProgress && viewModel.state.event != null) return
            Thread.sleep(20)
        }
    }

    @Test
    fun createsACategoryAndRefusesItsNameTwice() {
        val viewModel = viewModel()
        viewModel.onCategoryTitleInputChanged("  Steuern ")
        viewModel.submit()
        awaitIdle(viewModel)
        assertEquals(CreateCategoryEvent.NavigateBack, viewModel.state.event)

        viewModel.clearEvent()
        viewModel.submit()
        awaitIdle(viewModel)
        assertTrue(viewModel.state.event is CreateCategoryEvent.Error)
    }
}
