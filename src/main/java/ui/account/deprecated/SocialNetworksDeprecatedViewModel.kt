/*
 * Keeps the screen's state as Compose-observable state and changes it only by replacing it with
 * copies. On creation it takes the first emission from the search source and from the installation
 * flow. It keeps the network whose id matches the installation's socNetId.
 * requestAccountManagement marks a request as in progress and calls sendPasswordReset with the
 * uppercased settings code. It then turns the result into an event that the screen consumes and
 * clears.
 */
package ui.account.deprecated

import androidx.compose.runtime.getValue
import app.share.code
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.InstallationApi
import app.data2.SearchSource
import app.domain.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import de.peltetro.lookup.LookUpApplication
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.share.appSettings
import java.util.Locale

@HiltViewModel
class SocialNetworksDeprecatedViewModel @Inject constructor(
        private val accountRepository: InstallationApi,
        private val socialNetworksRepository: SearchSource
) : ViewModel() {
  var state by mutableStateOf(SocialNetworksDeprecatedState())
    private set

  init {
    viewModelScope.launch {
      val socialNetworks = socialNetworksRepository.observeSearch().first()
      val readerData = accountRepository.observeInstallationsFlow().first()
      // When no id equals readerData?.socNetId, socialNetwork stays null and the screen leaves out
      // the explanatory text.
      val socialNetwork = socialNetworks.firstOrNull { it.id == readerData?.socNetId }
      // The copy is made from the current state, so an event or progress flag set while the lookup
      // was suspended is kept.
      updateState(state.copy(socialNetwork = socialNetwork))
    }
  }

  private fun updateState(newState: SocialNetworksDeprecatedState) {
    state = newState
  }

  fun clearEvent() {
    updateState(state.copy(event = null))
  }

  fun requestAccountManagement() {
    viewModelScope.launch {
      // The flag is set before the suspending call, so the button is disabled for the whole call.
      updateState(state.copy(isGetAccountPageInProgress = true))
      val currentAppVersion =
          appSettings(LookUpApplication.instance).code.uppercase(Locale.getDefault())

      val deprecationEvent = accountRepository.sendPasswordReset(currentAppVersion)

      // Each branch clears the progress flag in the same update that delivers the outcome, so the
      // button is re-enabled exactly when the event appears.
      if (deprecationEvent is Result.Success) {
        updateState(
                state.copy(
                        isGetAccountPageInProgress = false,
                        event =
                                SocialNetworkEvent.ShowAccountManagementEvent(
                                        deprecationEvent.value)))
      }
      if (deprecationEvent is Result.Error) {
        updateState(
                state.copy(
                        isGetAccountPageInProgress = false,
                        event = SocialNetworkEvent.ErrorEvent(deprecationEvent.error)))
      }
    }
  }
}
