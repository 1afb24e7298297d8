package app.model2

/**
 * The user information
 * @property login the login of the logged-in user
 * @property displayName the display name of the logged-in user
 */
data class UserInformation(
    val login: String?,
    val displayName: String?
) {
    /** The user information as the provider names it: [name] is the display name. */
    constructor(
        login: String?,
        name: String?,
        @Suppress("UNUSED_PARAMETER") byProviderNames: Unit = Unit,
    ) : this(login = login, displayName = name)
}

