package app.flow

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

internal class WriteToFileSuspend(
    private val file: File,
    private val body: ResponseBody,
) : suspend (CoroutineScope) -> Long {
    // Copies the response body into the file and returns the number of bytes written
    override suspend fun invoke(scope: CoroutineScope): Long {
        // FileOutputStream replaces any existing contents, and use closes the stream even when the
        // copy throws.
        return FileOutputStream(file).use { stream ->
            body.byteStream().copyTo(stream)
        }
    }
}
