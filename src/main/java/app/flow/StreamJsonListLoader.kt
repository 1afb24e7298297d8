/*
 * Decodes a list of HtmlTocElement from a stream given at construction, using the loader's JSON
 * codec, and never returns null.
 */
package app.flow

import android.os.Build
import app.model2.HtmlTocElement
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.decodeFromStream

internal class StreamJsonListLoader(
    private val loader: CoverLoader,
    private val stream: InputStream
) : suspend (CoroutineScope) -> List<HtmlTocElement> {
    override suspend fun invoke(scope: CoroutineScope): List<HtmlTocElement> {
        val codec = loader.jsonCodec
        return try {
            if (Build.VERSION.SDK_INT > 23) {
                // use closes the stream after decoding, so an instance can read it only once.
                stream.use {
                    codec.decodeFromStream<List<HtmlTocElement>?>(it)
                }
            } else {
                stream.bufferedReader().use { bfReader ->
                    val str = bfReader.readText()

                    codec.decodeFromString<List<HtmlTocElement>?>(str)
                }
            }
        } catch (e: SerializationException) {
            e.printStackTrace()
            // A decode failure becomes null here, and orEmpty turns it, like a JSON null literal,
            // into an empty list.
            null
        }.orEmpty()
    }
}
