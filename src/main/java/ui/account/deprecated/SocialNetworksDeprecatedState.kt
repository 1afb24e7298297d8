/*
 * This is immutable screen state, which the view model replaces through copy on every change.
 */
package ui.account.deprecated

import app.model2.SocialNetwork

data class SocialNetworksDeprecatedState(
    val socialNetwork: SocialNetwork? = null,
    val isGetAccountPageInProgress: Boolean = false,
    val event: SocialNetworkEvent? = null,
)
