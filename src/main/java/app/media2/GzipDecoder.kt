/*
 * Opens a gzip stream over a wrapped input stream on the IO dispatcher, hands it to a block and
 * closes it afterwards.
 */
package app.media2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.util.zip.GZIPInputStream

object GzipDecoder {
    suspend fun <T> InputStream.openGzipStream(
        name: String = defaultStreamName(),
        offset: Long = 0,
        block: (Fb.d_2) -> T,
    ): T? =
        withContext(Dispatchers.IO) {
            // Any exception from wrapping, decompressing or the block itself is printed and
            // becomes null, so null means failure unless the block itself returns null.
            try {
                Fb.d_2(
                    GZIPInputStream(
                        wrapStream(
                            this@openGzipStream,
                            2,
                            name,
                            offset,
                        ),
                    ),
                ).use { block(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
}
