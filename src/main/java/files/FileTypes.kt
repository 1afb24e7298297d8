package files

import android.webkit.MimeTypeMap

/** File types by file name. */
object FileTypes {

    /** The MIME type of the file at [path], from its extension; null when unknown. */
    fun mimeTypeOf(path: String): String? {
        val extension = path.substringAfterLast('.', "").lowercase()
        if (extension.isEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
