package app.account

import androidx.lifecycle.ViewModel
import app.data2.InstallationApi
import kotlinx.coroutines.flow.Flow

class AccountViewModel(
    accountRepository: InstallationApi
) : ViewModel() {

    val accountFlow: Flow<Boolean> = accountRepository.observeLoginState()

}
