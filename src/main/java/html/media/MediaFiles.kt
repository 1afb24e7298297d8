package html.media

import app.data2.VersionStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.media2.ErrorMapper
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The bytes of the media file [url] of an HTML version: [VersionStore.findVersion] downloads it
 * into the app's storage on first use; an unknown media link is [ApplicationError.StorageError].
 */
suspend fun VersionStore.findMedia(versionId: Long, url: String): Result<ByteArray> =
    try {
        val file = findVersion(versionId, url) as File?
        if (file == null) {
            Result.Error(ApplicationError.StorageError)
        } else {
            Result.Success(withContext(Dispatchers.IO) { file.readBytes() })
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Error(ErrorMapper.toAppError(e))
    }
