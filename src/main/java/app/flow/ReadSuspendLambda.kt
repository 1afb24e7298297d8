/*
 * Update function that keeps the account state but clears its reader data to null.
 */
package app.flow

import app.datastore.ReaderAccountState

internal class ReadSuspendLambda : suspend (ReaderAccountState) -> ReaderAccountState {

	override suspend fun invoke(readerAccountState: ReaderAccountState): ReaderAccountState {
		return readerAccountState.copy(readerData = null)
	}
}
