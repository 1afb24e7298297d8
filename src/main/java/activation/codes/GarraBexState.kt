/*
 * Holds the activation form's inputs and progress, and derives whether the form may be submitted
 * and which password is sent, both following the configured password policy.
 */
package activation.codes

import app.di.AppConfig
import app.flow.PasswordRequirement

internal data class GarraBexState(
    val code: String = "",
    val password: String = "",
    val isInProgress: Boolean = false,
    val event: ReaderEvent? = null,
) {
    /**
     * Computed once when each copy is built, so it follows every edit made through copy.
     */
    val isValid: Boolean = isCodeValid() && isPasswordValid()

    // Password sent with requests; null when passwords are disabled.
    val shownPassword: String? =
        when (AppConfig.passwordPolicy) {
            PasswordRequirement.DISABLED -> null
            else -> password
        }

    private fun isCodeValid(): Boolean {
        // The upper bound is exclusive and the length is taken after trimming, e.g. "  ab " trims
        // to 2 characters and fails, while 255 characters pass.
        return code.trim().length in 3..<256
    }

    private fun isPasswordValid(): Boolean {
        return when (AppConfig.passwordPolicy) {
            PasswordRequirement.REQUIRED -> password.length in 4..50
            else -> true
        }
    }
}
