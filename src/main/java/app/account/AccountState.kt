package app.account

import app.model2.Installation

/**
 * State of the account screen.
 * [searching]: the account is being deleted; [categories]: the reader's installations (devices).
 */
data class AccountState(
    val searching: Boolean = false,
    val signingOut: Boolean = false,
    val loadingCategories: Boolean = false,
    val categories: List<Installation> = emptyList(),
    val event: AccountEvent? = null,
)
