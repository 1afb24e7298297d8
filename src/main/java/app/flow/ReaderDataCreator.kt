/*
 * Update function that discards the current state and builds a new one whose reader data comes
 * from the constructor's login, displayed name and socNetId.
 */
package app.flow

import app.datastore.ReaderAccountState
import app.datastore.ReaderData

internal class ReaderDataCreator(
    private val login: String,
    private val displayedName: String?,
    private val socNetId: Long?
) : suspend (ReaderAccountState) -> ReaderAccountState {

    override suspend fun invoke(
        t1: ReaderAccountState
    ): ReaderAccountState {
        return ReaderAccountState(
            readerData = ReaderData(
                login = login,
                displayedName = displayedName ?: login,
                socNetId = socNetId
            )
        )
    }
}
