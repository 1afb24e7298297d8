package app.flow

/** Whether an activation code is entered with a password. */
enum class PasswordRequirement {
    /** No password field. */
    DISABLED,

    /** A password may be entered. */
    OPTIONAL,

    /** A password of 4 to 50 characters is required. */
    REQUIRED,
}
