/*
 * Updates one legal document through the repository and records a failed update's error in a
 * shared atomic reference.
 */
package app.flow

import app.domain.result.Result
import app.domain.state.ApplicationError
import java.util.concurrent.atomic.AtomicReference

internal class UpdateStateSuspend(
    private val repository: LegalRepository,
    private val error: AtomicReference<ApplicationError?>,
) : suspend (LegalRepository.Document) -> Unit {
    override suspend fun invoke(document: LegalRepository.Document) {
        val result = repository.updateDocument(document)
        // Keeps the error of a failed update for the caller
        if (result is Result.Error) {
            // Each failure overwrites the stored error, and a success leaves it unchanged.
            error.set(result.error)
        }
    }
}
