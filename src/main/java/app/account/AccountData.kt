/*
 * Holds an account's display name and its social network, which may be null.
 */
package app.account

import app.model2.SocialNetwork

data class AccountData (
    val displayName: String,
    val socNet: SocialNetwork?
)
