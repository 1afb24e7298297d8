/*
 * Holds the login screen's state as Compose state and fills it from one request. requestLoginPage
 * asks the repository's refresh for the login address and turns the result into an OpenLoginPage
 * or ErrorEvent event, which the screen handles and then clears with consumeEvent.
 */
package account.login.weka

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.InstallationApi
import app.domain.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Fetches the address of the WEKA login page, which returns to the app with the reader's login. */
@HiltViewModel
class WekaLoginViewModel @Inject constructor(
    private val accountRepository: InstallationApi,
) : ViewModel() {

    var state by mutableStateOf(WekaState())
        private set

    fun requestLoginPage() {
        // Returns early while an earlier request is still loading.
        if (state.isLoading) return
        viewModelScope.launch {
            state = state.copy(isLoading = true)
            state = when (val result: Result<String> = accountRepository.refresh()) {
                is Result.Success -> state.copy(isLoading = false, event = WekaEvent.OpenLoginPage(result.value))
                is Result.Error -> state.copy(isLoading = false, event = WekaEvent.ErrorEvent(result.error))
            }
        }
    }

    fun consumeEvent() {
        state = state.copy(event = null)
    }
}
