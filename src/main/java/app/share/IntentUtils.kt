/*
 * Starts other apps through Android intents: a share chooser for plain text, the app's store
 * listing with a web fallback, viewing a URI, and composing an email. Handlers are resolved by the
 * system, so each launcher either catches ActivityNotFoundException or lets it propagate. openUri
 * and sendEmail report whether a handler was found.
 */
package app.share

import de.peltetro.lookup.R

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat

private fun Context.shareChooser(intent: Intent): Intent =
    Intent.createChooser(intent, getString(R.string.chooser_share))

fun launchChooser(context: Context, intent: Intent) {
    // FLAG_ACTIVITY_NEW_TASK lets the chooser start from any Context, including one that is not an
    // Activity.
    context.startActivity(context.shareChooser(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun shareText(context: Context, text: String) {
    launchChooser(context, ShareCompat.IntentBuilder(context).setType("text/plain").setText(text).intent)
}

fun openStoreListing(context: Context) {
    // The flags open the listing in its own document task and keep it out of the back stack.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        .addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Reached only when nothing handles the market scheme; this second start is not caught, so
        // it throws if no browser handles it either.
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}")
            )
        )
    }
}

/**
 * The default extension returns the intent unchanged; callers can pass a lambda to add flags or
 * extras. Only ActivityNotFoundException yields false; any other exception propagates.
 */
fun openUri(context: Context, uri: Uri, intentExtension: Intent.() -> Intent = { keepIntentExtension() }): Boolean =
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).intentExtension())
        true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        false
    }

fun openUrl(context: Context, url: String, intentExtension: Intent.() -> Intent = { keepIntent() }): Boolean =
    openUri(context, Uri.parse(url), intentExtension)

private fun Intent.keepIntent(): Intent = this
private fun Intent.keepIntentExtension(): Intent = this

fun sendEmail(context: Context, email: String, subject: String?, text: String?): Boolean =
    try {
        // ACTION_SENDTO with a mailto: URI limits handlers to apps registered for that scheme.
        // Subject and body extras are added only when non-null.
        context.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
                text?.let { putExtra(Intent.EXTRA_TEXT, it) }
            }
        )
        true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        false
    }
