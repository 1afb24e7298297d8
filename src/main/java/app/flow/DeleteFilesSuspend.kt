package app.flow

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class DeleteFilesSuspend(
    private val fileNames: List<String>,
    private val repository: LegalRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Removes each named file from the repository's storage directory
        for (fileName in fileNames) {
            // File.delete returns false instead of throwing, so a missing or locked file never
            // stops the loop.
            File(repository.filesDir, fileName).delete()
        }
    }
}
