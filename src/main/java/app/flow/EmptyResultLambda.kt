/*
 * Update function that ignores its input and returns a default-constructed ReaderAccountState,
 * whatever the input held.
 */
package app.flow

import app.datastore.ReaderAccountState

internal class EmptyResultLambda : suspend (ReaderAccountState) -> ReaderAccountState {

    override suspend fun invoke(
        p1: ReaderAccountState
    ): ReaderAccountState {
            return ReaderAccountState()
    }
}
