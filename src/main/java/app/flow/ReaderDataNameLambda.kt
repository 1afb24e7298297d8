/*
 * Update function that replaces the whole state with reader data using name as both login and
 * displayed name, leaving the other fields at their defaults.
 */
package app.flow

import app.datastore.ReaderAccountState
import app.datastore.ReaderData

internal class ReaderDataNameLambda(
    private val name: String
) : suspend (ReaderAccountState) -> ReaderAccountState {

    override suspend fun invoke(
        p1: ReaderAccountState
    ): ReaderAccountState {
        return ReaderAccountState(
            readerData = ReaderData(
                login = name,
                displayedName = name
            )
        )
    }
}
