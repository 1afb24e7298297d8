/*
 * Update function that ignores the current state and returns a new state holding the reader data
 * captured at construction.
 */
package app.flow

import app.datastore.ReaderAccountState
import app.datastore.ReaderData

internal class WrapResultLambda(
    private val readerData: ReaderData
) : suspend (ReaderAccountState) -> ReaderAccountState {

    override suspend fun invoke(
        p1: ReaderAccountState
    ): ReaderAccountState {
            return ReaderAccountState(readerData = readerData)
    }
}
