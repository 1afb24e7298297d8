package app.media2

/** File-name helpers for addresses of media. */
object FileNameUtils {
    /** The extension of a file name, lower-case, without the dot; empty when it has none. */
    fun extension(fileName: String): String = fileName.substringAfterLast('.', "").lowercase()
}
