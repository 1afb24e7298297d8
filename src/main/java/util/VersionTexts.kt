package util

import android.content.Context
import app.model2.DocumentVersion
import app.share.formatFileSize

/** The version's download size, readable (e.g. "12 MB"); null when unknown. */
fun DocumentVersion.formatReadable(context: Context): String? = formatFileSize(context)

/** Shares [text] through the system's share sheet. */
fun Context.shareText(text: String) = app.share.shareText(this, text)
