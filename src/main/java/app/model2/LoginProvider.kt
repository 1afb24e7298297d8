/*
 * Maps provider identifier strings to enum constants, and any string that matches none becomes
 * UNKNOWN.
 */
package app.model2

enum class LoginProvider(val value: String?) {
    GOOGLE("google_plus"),
    TWITTER("twitter"),
    APPLE("apple_sign_in"),
    OFFICE365("azure_active_directory_2"),
    FACEBOOK("facebook"),
    EDULOG("edulog"),
    SUISSETEC("suissetec"),
    UNKNOWN(null);

    companion object {
        fun fromValue(str: String): LoginProvider {
            // The match is exact and case-sensitive, so "google_plus" gives GOOGLE but
            // "Google_Plus" gives UNKNOWN.
            return values().firstOrNull() { it.value == str } ?: UNKNOWN
        }
    }
}
