/*
 * Holds one login option: its type, provider, optional hint and deprecation flag.
 */
package app.model2

data class SocialNetwork(
        val id: Long,
        val type: LoginType,
        val name: LoginProvider,
        val hint: String?,
        val deprecated: Boolean,
)
