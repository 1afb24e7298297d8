/*
 * Loads HtmlPageWords for a file. The stream comes from the VersionStreamSource, keyed by the
 * file's URI string, and is decoded with the loader's JSON codec. The stream is closed by the
 * outer use after either branch.
 */
package app.flow

import android.net.Uri
import android.os.Build
import app.data2.VersionStore.VersionStreamSource
import app.model2.HtmlPageWords
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.decodeFromStream

internal class UriJsonLoaderH(
    private val source: VersionStreamSource,
    private val file: File,
    private val loader: CoverLoader
) : suspend (CoroutineScope) -> HtmlPageWords? {
    override suspend fun invoke(scope: CoroutineScope): HtmlPageWords? {
        val stream = source.openStream(Uri.fromFile(file).toString())
        return stream.use {
            try {
                // Newer API levels decode straight from the stream; older ones read the whole text first.
                if (Build.VERSION.SDK_INT > 23) {
                    val codec = loader.jsonCodec
                    it.use { input -> codec.decodeFromStream<HtmlPageWords?>(input) }
                } else {
                    it.bufferedReader().use { bfReader ->
                        val str = bfReader.readText()
                        val codec = loader.jsonCodec
                        codec.decodeFromString<HtmlPageWords?>(str)
                    }
                }
            } catch (e: SerializationException) {
                // A SerializationException gives null, as does a JSON null literal; I/O failures
                // are not caught and reach the caller.
                e.printStackTrace()
                null
            }
        }
    }
}
