package app.media2

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.zip.GZIPOutputStream

/**
 * Packs and unpacks the app's data streams. Mode 1 packs ([javax.crypto.Cipher.ENCRYPT_MODE]'s value:
 * the bytes are gzip-compressed, as the statistics upload sends them); mode 2 unpacks: the stream from
 * [offset] on, which the reader then gunzips.
 */
object MediaTransformer {

    /**
     * Mode 1 gzips the whole input into memory; any other mode returns the same stream, advanced
     * by offset bytes.
     */
    fun transform(input: InputStream, mode: Int, key: Any?, offset: Long): InputStream = when (mode) {
        1 -> {
            val packed = ByteArrayOutputStream()
            GZIPOutputStream(packed).use { input.copyTo(it) }
            ByteArrayInputStream(packed.toByteArray())
        }
        else -> input.also { skipFully(it, offset) }
    }

    private fun skipFully(input: InputStream, count: Long) {
        var left = count
        while (left > 0) {
            val n = input.skip(left)
            // skip may return 0 before the stream ends; reading one byte shows whether it ended,
            // otherwise that byte counts as skipped.
            if (n > 0) left -= n else if (input.read() == -1) return else left--
        }
    }
}
