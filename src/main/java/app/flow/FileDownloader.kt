package app.flow

import app.document.DocumentInfo
import app.media2.ErrorMapper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Downloads files asynchronously with progress tracking.
 */
object FileDownloader {

    /**
     * Returns a [Flow] that emits download states.
     */
    fun download(
        info: DocumentInfo,
        file: File,
        size: Long?
    ): Flow<DownloadState> = createDownloadFlow(info, file, size)

    /**
     * Creates a flow that downloads data from the given [DocumentInfo] stream
     * and writes it to [file], emitting progress updates along the way.
     *
     * If [info] reports a negative size and [fallbackSize] is provided,
     * it will be used instead.
     */
    private fun createDownloadFlow(
        info: DocumentInfo,
        file: File,
        fallbackSize: Long?
    ): Flow<DownloadState> = flow {
        // Emitted before the stream opens, so collectors see 0 even when the size stays unknown.
        emit(DownloadState.Downloading(0))

        try {
            info.openStream().use { input ->
                FileOutputStream(file).use { output ->
                    // Use document size unless it is unknown (negative) and a fallback is given
                    val size = info.size()
                    val total = if (size < 0L && fallbackSize != null) fallbackSize else size

                    val buffer = ByteArray(8192)
                    var copied = 0L
                    var read = input.read(buffer)

                    while (read >= 0) {
                        output.write(buffer, 0, read)
                        copied += read
                        read = input.read(buffer)

                        // A zero or unknown total emits no progress and avoids dividing by zero.
                        if (total > 0) {
                            // Capped at 99 so only Finished signals completion; 8192 of 8192 bytes
                            // gives 100, reported as 99.
                            val progress = minOf(
                                (100L * copied / total).toInt(),
                                99
                            )
                            emit(DownloadState.Downloading(progress))
                        }
                    }
                }
            }

            // Reached only after use has closed both streams.
            emit(DownloadState.Finished)
        } catch (error: Throwable) {
            // Any failure while opening, reading or writing is emitted as Failed rather than
            // thrown to the collector.
            emit(DownloadState.Failed(ErrorMapper.toAppError(error)))
        }
    }.flowOn(Dispatchers.IO).buffer()
}
