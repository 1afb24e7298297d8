/*
 * Reacts to sync changes: a first sync without login state attempts a logout and returns true if
 * it succeeds; every other case, including a failed logout, runs a sync step and returns false.
 */
package app.flow

import app.data2.ContentApi
import app.datastore.ReaderData
import app.domain.result.Result
import kotlinx.coroutines.flow.first

internal class ReaderDataFilter(
	private val repository: SocialAccountRepository
) : ContentApi.ContentListener {

	override suspend fun onSyncChanged(onFirstSync: Boolean): Boolean {
		// On the first sync without a login state, a successful logout ends the step
		val loginState = repository.observeLoginState().first()
		if (onFirstSync && !loginState && repository.logout() is Result.Success) {

			return true
		}
		repository.runSyncStep {
			return@runSyncStep filterReaderData(onFirstSync, it)
		}
		return false
	}

	private fun filterReaderData(onFirstSync: Boolean, readerData: ReaderData): ReaderData =
		when {
			// Later syncs invalidate valid data, keeping any existing error or using a default
			// code.
			!onFirstSync && readerData.isValid -> {
				readerData.copy(error = readerData.error ?: "reader.is.missing.in.installation", isValid = false)
			}
			else -> readerData
		}

}
