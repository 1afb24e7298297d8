/*
 * Login view model for this screen, reusing LoginViewModel and changing only which social networks
 * it keeps.
 */
package ui.account.deprecated

import app.data2.InstallationApi
import app.share.isDeprecated
import app.data2.SearchSource
import app.login.LoginViewModel
import app.model2.SocialNetwork
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SocialNetworkLoginViewModel @Inject constructor(
    accountRepository: InstallationApi,
    socialNetworksRepository: SearchSource,
) : LoginViewModel(
    accountRepository = accountRepository,
    socialNetworksRepository = socialNetworksRepository,
) {
    /**
     * Keeps the networks whose isDeprecated is false, in their original order, and turns an empty
     * input into an empty list.
     */
    override fun filterNetworks(networks: List<SocialNetwork>): List<SocialNetwork> = networks.filter { !it.isDeprecated }
}
