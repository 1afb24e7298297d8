/*
 * Decodes a Document2 from an input stream with coverLoader's Json codec and returns null instead
 * of throwing when decoding fails.
 */
package app.flow

import android.os.Build
import app.model2.Document2
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.decodeFromStream
import java.io.InputStream

internal class ParseJsonAction(
  val coverLoader: CoverLoader,
  val stream: InputStream,
) : suspend (CoroutineScope) -> Document2? {
  override suspend fun invoke(scope: CoroutineScope): Document2? {
    val jsonCodec = coverLoader.json
    val result = try {
      // Above API 23 the stream is decoded directly, and otherwise it is first read into one
      // string; both paths close the stream through use.
      if (Build.VERSION.SDK_INT > 23) {
        stream.use {
          jsonCodec.decodeFromStream<Document2?>(it)
        }
      } else {
        stream.bufferedReader().use {
          val text = it.readText()
          jsonCodec.decodeFromString<Document2?>(text)
        }
      }
    } catch (e: SerializationException) {
      e.printStackTrace()
      null
    }
    return result
  }
}
