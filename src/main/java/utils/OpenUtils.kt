package utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import app.domain.state.ApplicationError
import app.share.readableError

/** The message for an error, as the reader reads it. */
@Composable
fun errorMessage(error: ApplicationError): String = error.readableError()

/**
 * Opens [uri] in another app with an ACTION_VIEW intent, shaped by [intentBuilder]; false when no
 * app can open it.
 */
fun openUrlWithCheck(context: Context, uri: Uri, intentBuilder: Intent.() -> Intent = { this }): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, uri).intentBuilder()
    if (context !is android.app.Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    return try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
