/*
 * Holds this login flow's state and sends the three values from the web redirect to the injected
 * API's resetPassword. When that call returns, it sets the event to Idle, which WekaWebScreen
 * watches to leave the login route.
 */
package account.login.weka

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.InstallationApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LoginWebViewModel @Inject constructor(
    private val accountRepository: InstallationApi,
) : ViewModel() {

    var state by mutableStateOf(WekaState())
        private set

    fun submitLogin(login: String, ifv: String, token: String) {
        viewModelScope.launch {
            accountRepository.resetPassword(login, ifv, token)

            // This runs only after resetPassword returns. If that call throws, the event is never
            // set and the screen stays where it is.
            state = state.copy(event = WekaEvent.Idle)
        }
    }

}
