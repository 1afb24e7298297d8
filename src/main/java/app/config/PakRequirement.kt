package app.config

/** Whether the app asks for an activation code (PAK): not at all, to read, or to use the app at all. */
enum class PakRequirement {
    OPEN,
    PAK_REQUIRED_FOR_READ,
    PAK_REQUIRED_FOR_ACCESS,
}
