package app.share

import android.content.Context
import app.datastore.UiLanguage
import app.model2.LoginProvider
import app.model2.SocialNetwork

/** Whether the provider may no longer be used to sign in. */
val SocialNetwork.isDeprecated: Boolean get() = deprecated

/** What the back end calls the provider. */
class SocialNetworkDetails(val name: String?)

val SocialNetwork.details: SocialNetworkDetails get() = SocialNetworkDetails(name.value)

/** The name readers know the provider by, from its back-end key ([LoginProvider.value]). */
@Suppress("UNUSED_PARAMETER")
fun localizedName(context: Context, key: String): String =
    when (LoginProvider.fromValue(key)) {
        LoginProvider.GOOGLE -> "Google"
        LoginProvider.TWITTER -> "Twitter"
        LoginProvider.APPLE -> "Apple"
        LoginProvider.OFFICE365 -> "Microsoft 365"
        LoginProvider.FACEBOOK -> "Facebook"
        LoginProvider.EDULOG -> "Edulog"
        LoginProvider.SUISSETEC -> "suissetec"
        LoginProvider.UNKNOWN -> key
    }

/** The app's language setting. */
fun appSettings(context: Context): UiLanguage = getSelectedLanguage(context)

/** The language's code, as the back end takes it (upper-cased by the callers). */
val UiLanguage.code: String get() = languageCode
