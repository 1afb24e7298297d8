/*
 * Maps login type strings to enum constants, and an unmatched string such as "socnet" yields
 * UNKNOWN.
 */
package app.model2

enum class LoginType(val value: String?) {
    SOCNET("SOCNET"),
    OPENID("OPENID"),
    UNKNOWN(null);

    companion object {
        fun fromValue(str: String): LoginType {
            return entries.firstOrNull() { it.value == str } ?: UNKNOWN
        }
    }
}
