/*
 * Sends version events to the external app event service, but only for a logged-in installation.
 * The domain event is mapped to its request enum and wrapped in a request DTO with the version id
 * and page. The service result is then reduced to a Unit success or the service's error.
 */
package app.flow

import javax.inject.Inject

import android.util.Log
import app.api.ExtAppEventService
import app.data2.EventSender
import app.data2.InstallationApi
import app.domain.result.Result
import app.model2.VersionEvent
import dto.ExtAppDataRequestDTO
import dto.ExtAppDataRequestEvent
import kotlinx.coroutines.flow.first

class TrackingRepository @Inject constructor(
    private val externalAppEventsApi: ExtAppEventService,
    private val accountRepository: InstallationApi
) : EventSender {
    override suspend fun sendEvent(
        event: VersionEvent,
        versionId: Long,
        page: String?
    ): Result<Unit> {
        // Only the current login state is read; when logged out, the event is dropped yet still
        // reported as success.
        val isAuthorized = accountRepository.observeLoginState().first()
        if (!isAuthorized) {
            return Result.Success(Unit)
        }
        Log.d("TrackingRepository", "sendEvent: event=$event, versionId=$versionId, page=$page")
        val eventDTO = ExtAppDataRequestDTO(
            event = event.toVersionEvent(),
            versionId = versionId,
            page = page
        )
        return when (val eventResult = externalAppEventsApi.postEvent(eventDTO)) {
            is app.domain.result.Result.Success -> {
                Result.Success(Unit)
            }
            is app.domain.result.Result.Error -> {
                Result.Error(eventResult.error)
            }
        }
    }

    /**
     * Maps each domain event one to one, and the exhaustive when needs a branch for any new
     * constant.
     */
    private fun VersionEvent.toVersionEvent(): ExtAppDataRequestEvent {
        return when (this) {
            VersionEvent.VERSION_OPENED -> ExtAppDataRequestEvent.VERSION_OPENED
            VersionEvent.VERSION_CLOSED -> ExtAppDataRequestEvent.VERSION_CLOSED
            VersionEvent.PAGE_CHANGED -> ExtAppDataRequestEvent.PAGE_CHANGED
        }
    }

    companion object {
    }

}
