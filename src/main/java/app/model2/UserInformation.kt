package app.model2

/**
 * The user information
 * @property login the login of the logged-in user
 * @property displayName the display name of the logged-in user
 */
data class UserInformation(
    val login: String?,
    val displayName: String?
)
