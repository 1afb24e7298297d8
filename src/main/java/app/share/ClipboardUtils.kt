/*
 * Puts the text on the system clipboard as a plain-text clip, with the text also as its label, and
 * passes the message string to showToast only when a resource id is given.
 */
package app.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun copyToClipboard(context: Context, text: String, messageResId: Int?) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    messageResId?.let { res ->
        val successMessage = context.getString(res)
        showToast(context, successMessage)
    }
}
