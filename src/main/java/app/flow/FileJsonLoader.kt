/*
 * Reads one DocumentVersionData from a file as a suspendable function of a coroutine scope. invoke
 * opens the file, passes its stream through GzipDecoder.openGzipStream, and decodes the stream
 * handed to the block with the loader's JSON codec. A malformed document yields null rather than
 * an exception.
 */
package app.flow

import android.os.Build
import app.media2.GzipDecoder
import app.model2.DocumentVersionData
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.decodeFromStream

internal class FileJsonLoader(
    private val file: File,
    private val loader: CoverLoader
) : suspend (CoroutineScope) -> DocumentVersionData? {
    override suspend fun invoke(scope: CoroutineScope): DocumentVersionData? {
        // The block's value is the result; a missing file or read error is not caught here and
        // reaches the caller.
        return GzipDecoder.openGzipStream(FileInputStream(file)) { stream ->
            readJsonObject(stream)
        }
    }

    private fun readJsonObject(jsonStream: InputStream): DocumentVersionData? {
        val codec = loader.jsonCodec
        return try {
            if (Build.VERSION.SDK_INT > 23) {
                jsonStream.use {
                    codec.decodeFromStream<DocumentVersionData?>(it)
                }
            } else {
                jsonStream.bufferedReader().use { bfReader ->
                    val str = bfReader.readText()
                    codec.decodeFromString<DocumentVersionData?>(str)
                }
            }
        } catch (e: SerializationException) {
            // Only SerializationException is caught, so a JSON null literal and bad JSON both end
            // as null.
            e.printStackTrace()
            null
        }
    }
}
