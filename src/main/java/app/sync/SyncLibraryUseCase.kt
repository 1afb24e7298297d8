/*
 * Runs one library sync at a time on the injected coroutine scope and pairs its outcome with the
 * latest session error. syncLibrary starts a new Deferred only when no earlier one is still
 * active, so a caller arriving mid-sync awaits the same job. A new run calls clearMedia first,
 * then loadUser and refreshUser, then clearCache, whose result becomes the awaited value. After
 * awaiting, the first value of observeSession is read and both values go into a SyncResult.
 */
package app.sync

import javax.inject.Inject

import app.data2.ContentApi
import app.data2.InstallationApi
import app.data2.MediaSource
import app.data2.UserStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

internal class SyncLibraryUseCase @Inject constructor(
    private val isSyncOnWifi: Boolean,
    private val isSyncOnCellular: Boolean,
    private val coroutineScope: CoroutineScope,
    private val documentsRepository: ContentApi,
    private val garraBexRepository: UserStore,
    private val registrationRepository: MediaSource,
    private val accountRepository: InstallationApi,
)
{
    private var syncJob: Deferred<Result<*>>? = null

    suspend fun syncLibrary(): SyncResult
    {
        // Reuse a sync that is still running instead of starting another one
        if ((syncJob == null) || !syncJob!!.isActive)
        {
            registrationRepository.clearMedia()

            syncJob = coroutineScope.async {
                // When either flag is set, a loadUser error ends the job with Result.Error before
                // refreshUser or clearCache run; otherwise only refreshUser runs first.
                when (isSyncOnWifi || isSyncOnCellular)
                {
                    true -> garraBexRepository.loadUser()
                        .onError { return@async Result.Error(it) }
                        .apply { garraBexRepository.refreshUser() }

                    else -> garraBexRepository.refreshUser()
                }

                documentsRepository.clearCache()
            }
        }

        val documentListResult = syncJob?.await()  ?: return SyncResult(Result.Error(ApplicationError.GenericError()), null)

        val lastError = accountRepository.observeSession().first()

        return SyncResult(
                librarySyncResult = documentListResult,
                readerError = lastError,
        )
    }

    /** Syncs the library now (or joins the sync that is running). */
    suspend fun sync(): SyncResult = syncLibrary()
}
