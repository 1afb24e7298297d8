/*
 * Reads all remaining bytes of the stream into one array and leaves the stream open.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import java.io.InputStream

internal class ReadStringAction(
  private val stream: InputStream,
) : suspend (CoroutineScope) -> ByteArray {
  override suspend fun invoke(scope: CoroutineScope): ByteArray {
    return stream.readBytes()
  }
}
