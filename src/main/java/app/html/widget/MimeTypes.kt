package app.html.widget

import android.net.Uri
import android.webkit.MimeTypeMap

/** MIME types of the files the reader page loads, from their file name extension. */
object MimeTypes {
    fun getMimeType(uri: Uri): String? =
        uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase()?.takeIf { it.isNotEmpty() }
            ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
}
