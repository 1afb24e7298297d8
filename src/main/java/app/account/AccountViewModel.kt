/*
 * Presents the account screen's data and turns user actions into one-shot UI events kept in a
 * single Compose state holder. accountDetails and loggedIn are StateFlows collected eagerly in
 * viewModelScope from the repository's installations flow, and accountFlow passes the login state
 * through unchanged. Each action launches a coroutine that calls the repository, then writes busy
 * flags and an AccountEvent into uiState by copying the current value. reset sets the event back
 * to null. verifyLogin can lead to checkSession, which, like a successful onInstallation, reloads
 * categories through loadCategories.
 */
package app.account

import androidx.compose.runtime.MutableState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.model2.SocialNetwork
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.InstallationApi
import app.data2.ListDao
import app.data2.SearchSource
import app.di.AppConfig
import app.domain.result.Result
import app.domain.result.discardValue
import app.flow.SessionState
import app.model2.Installation
import app.share.getSelectedLanguage
import de.peltetro.lookup.LookUpApplication
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * A ViewModel for the Account screen.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    private val accountRepository: InstallationApi,
    private val categoriesRepository: ListDao,
    socialNetworksRepository: SearchSource
) : ViewModel() {

    /**
     * Holds every screen flag and the pending event in one value, and each update is a copy of the
     * current value, so a change to one field keeps the others.
     */
    private val uiState: MutableState<AccountState> = mutableStateOf(AccountState())

    /**
     * combine emits only once both sources have emitted. A null installation gives an empty
     * display name, items in the search list that are not SocialNetwork are skipped, and socNet is
     * the first network whose id matches the installation's socNetId, or null if none matches.
     */
    val accountDetails: StateFlow<AccountData> = combine(
        accountRepository.observeInstallationsFlow().distinctUntilChanged(),
        socialNetworksRepository.observeSearch()
    ) { user, socialNetworks ->
        AccountData(
            displayName = user?.displayedName ?: "",
            socNet = (socialNetworks as List<*>).filterIsInstance<SocialNetwork>().find { it.id == user?.socNetId }
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = AccountData(displayName = "", socNet = null)
    )

    /**
     * Both a null installation and the initial value count as logged in, so only a non-null
     * installation whose isValid returns false yields false.
     */
    val loggedIn: StateFlow<Boolean> =
        accountRepository.observeInstallationsFlow()
            .map { it?.isValid() ?: true }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = true
            )

    val accountFlow: Flow<Boolean> = accountRepository.observeLoginState()

    /**
     * Reads go through the Compose MutableState, so composables reading state recompose whenever
     * uiState is replaced.
     */
    val state: AccountState by uiState

    fun search(data: String) {
        viewModelScope.launch {

            // searching is set before the suspending call and cleared in both result branches.
            uiState.value = uiState.value.copy(searching = true)
            when(val result = accountRepository.refreshToken(data)) {
                is Result.Success -> {
                    // Stored lists are cleared before RetryEvent is posted.
                    categoriesRepository.clearLists()
                    uiState.value = uiState.value.copy(
                        event = AccountEvent.RetryEvent,
                        searching = false
                    )
                }

                is Result.Error -> {
                    uiState.value = uiState.value.copy(
                        event = AccountEvent.ErrorEvent(result.error),
                        searching = false
                    )
                }
            }
        }
    }

    fun onInstallation(installation: Installation) {
        viewModelScope.launch {
            when(val result = accountRepository.selectInstallation(installation.installationId)){
                is Result.Success -> {
                    // Success posts no event of its own, and only a failed category load reports
                    // an error.
                    val categories = loadCategories()
                    if (categories is Result.Error) {
                        uiState.value = uiState.value.copy(event = AccountEvent.ErrorEvent(categories.error))
                    }
                }

                is Result.Error -> {
                    uiState.value = uiState.value.copy(event = AccountEvent.ErrorEvent(result.error))
                }
            }
        }
    }

    fun reset() {
        // Clears the pending event so it is not shown again.
        uiState.value = uiState.value.copy(event = null)
    }

    fun verifyLogin() {

        viewModelScope.launch {
            // first() takes the current installation once, and a null installation leads to no
            // event.
            val installation = accountRepository.observeInstallationsFlow().first()
            if (installation != null) {
                if (!installation.isValid()) {
                    uiState.value = uiState.value.copy(event = AccountEvent.BackEvent)
                } else if (AppConfig.sessionState == SessionState.NONE) {
                    checkSession()
                }
            }
        }
    }

    fun setIdle() {
        // Replaces any pending event, including an unhandled error.
        uiState.value = uiState.value.copy(event = AccountEvent.LoginEvent)
    }

    fun signOut() {

        viewModelScope.launch {
            uiState.value = uiState.value.copy(signingOut = true)
            when (val result = accountRepository.logout()) {
                is Result.Success -> {
                    // Same flow as search: the lists are cleared before RefreshEvent, and
                    // signingOut is reset in both branches.
                    categoriesRepository.clearLists()
                    uiState.value = uiState.value.copy(
                        event = AccountEvent.RefreshEvent,
                        signingOut = false
                    )
                }

                is Result.Error -> {
                    uiState.value = uiState.value.copy(
                        event = AccountEvent.ErrorEvent(result.error),
                        signingOut = false
                    )
                }
            }
        }
    }

    fun loadLanguage() {
        viewModelScope.launch {
            val selectedLanguage = getSelectedLanguage(LookUpApplication.appContext())
            // The language code is uppercased with the default locale, for example "de" becomes
            // "DE". On success the returned value is passed on as the URL to open.
            val languageCode = selectedLanguage.languageCode.uppercase(Locale.getDefault())
            when (val result = accountRepository.sendPasswordReset(languageCode)) {
                is Result.Success -> {
                    val url = result.value
                    uiState.value = uiState.value.copy(event = AccountEvent.OpenUrlEvent(url))
                }

                is Result.Error -> {
                    uiState.value = uiState.value.copy(event = AccountEvent.ErrorEvent(result.error))
                }
            }
        }
    }

    private fun checkSession() {

        viewModelScope.launch {
            // The installation is read again here and must be non-null and valid before categories
            // load. Otherwise the coroutine ends quietly without posting an event.
            val session = accountRepository.observeInstallationsFlow().first()
            if (session == null || !session.isValid()) {
                return@launch
            }

            val categories = loadCategories()
            if (categories is Result.Error) {
                uiState.value = uiState.value.copy(event = AccountEvent.ErrorEvent(categories.error))
            }
        }
    }

    /**
     * Sets loadingCategories, calls clearSession, and on success stores its value as categories.
     * It returns the outcome without that value so callers can test for Result.Error.
     */
    private suspend fun loadCategories(): Result<Unit> {
        uiState.value = uiState.value.copy(loadingCategories = true)

        val result = accountRepository.clearSession()
        if (result is Result.Success) {
            uiState.value = uiState.value.copy(categories = result.value)
        }
        // The also block runs for both success and error results, so loadingCategories is cleared
        // either way.
        return result
            .discardValue()
            .also { uiState.value = uiState.value.copy(loadingCategories = false) }
    }
}
