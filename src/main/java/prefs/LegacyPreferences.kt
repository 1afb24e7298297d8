package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The shared preferences the old installation kept next to its H2 database: the account name shown for the
 * reader, the api (registration) token and the chosen language tags. Read once by the migration, then cleared.
 */
object LegacyPreferences {
    /** The preferences file of the old installation. */
    const val FILE_NAME = "de.peltetro.lookup_preferences"
    private const val KEY_ACCOUNT_NAME = "account_name"
    private const val KEY_API_TOKEN = "api_token"
    private const val KEY_LANGUAGE_TAGS = "language_tags"

    @Volatile
    private var preferences: SharedPreferences? = null

    /** Binds the preferences of [context]'s application; call before the getters. */
    @JvmStatic
    fun init(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun prefs(): SharedPreferences =
        checkNotNull(preferences) { "LegacyPreferences.init(context) was not called" }

    @JvmStatic
    fun getAccountName(): String? = prefs().getString(KEY_ACCOUNT_NAME, null)

    @JvmStatic
    fun getApiToken(): String? = prefs().getString(KEY_API_TOKEN, null)

    /** The language tags, comma separated, or "" when none were chosen. */
    @JvmStatic
    fun getLanguageTags(): String? = prefs().getString(KEY_LANGUAGE_TAGS, "")

    @JvmStatic
    fun clear() {
        prefs().edit().clear().apply()
    }
}
