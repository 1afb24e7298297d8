package app.editor

import android.util.Log
import app.data2.ContentApi
import app.data2.UserStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.DocumentFormat
import java.util.Date
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ConcurrentReadingController(
    private val documentId: Long,
    private val format: DocumentFormat,
    private val viewModelScope: CoroutineScope,
    private val documentsRepository: ContentApi,
    private val garraBexRepository: UserStore
) {

    private val expiryFlow = garraBexRepository.observeUserRole(documentId, format) as Flow<Date?>
    private val timeLeftMillis = MutableStateFlow<Long>(0L)
    private val reportState = MutableStateFlow(ReportStatus.NONE)
    private val activationState = MutableStateFlow<ActivationState>(ActivationState.None)

    enum class ReportStatus {
        /**
         * No report, ignore expiry
         */
        NONE,
        /**
         * Nothing was reported yet, but expiry decreased to N seconds, so the expiry is shown
         */
        NONE_REPORTED,
        /**
         * User is active, wait until expiry decreases to N seconds before trying to report
         */
        ACTIVE
    }

    sealed class ActivationState {
        data object None: ActivationState()
        data object Running: ActivationState()
        data class Fail(val error: ApplicationError): ActivationState()
    }

    sealed class ExpiryState {
        data object Normal: ExpiryState()
        data object Expired: ExpiryState()
        data class Expiring(val secondsLeft: Int): ExpiryState()
        data class FailedToExtend(val error: ApplicationError): ExpiryState()
    }

    /**
     * Seconds are clamped at zero: 15900 ms gives 15, -2500 ms gives 0.
     */
    val state: StateFlow<ExpiryState> = combine(timeLeftMillis, reportState, activationState) { timer, report, activation ->
        val seconds = maxOf(0L, timer / 1000).toInt()
        // activation fail is independent of the timer state
        if (activation is ActivationState.Fail) {
            ExpiryState.FailedToExtend(activation.error)
        }
        else if (activation in listOf(ActivationState.None, ActivationState.Running)) {
            when(report) {
                ReportStatus.NONE, ReportStatus.ACTIVE -> ExpiryState.Normal
                ReportStatus.NONE_REPORTED ->
                    if (seconds <= 0 && activation != ActivationState.Running) {
                        ExpiryState.Expired
                    }
                    else {
                        ExpiryState.Expiring(seconds)
                    }
            }
        } else { // unreachable
            throw NoWhenBranchMatchedException()
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ExpiryState.Normal)

    fun startActivation() {
        viewModelScope.launch {
            activateDocument()
        }
    }

    private var job: Job? = null

    // when concurrent only doc was opened
    fun startPolling() {
        // Cancelling the previous job keeps a single polling loop running.
        job?.cancel()
        job = viewModelScope.launch {
            val doc = documentsRepository.observeDocument(documentId).first()
            if (doc?.isConcurrentOnly() != true) {
                return@launch
            } else {
                // create 1st claim if didn't have one yet
                if (reportState.value == ReportStatus.NONE && timeLeftMillis.value <= 0L) {
                    if (activateDocument() is Result.Error) {
                        return@launch
                    }
                }
            }
            updateTimeLeft()
            // start the loop
            while(true) {
                delay(1000)
                updateTimeLeft()
            }
        }
    }

    // call when doc was closed
    fun stopPolling() {
        job?.cancel()
        job = null
    }

    // call when doc was opened to treat user as active
    fun markActive() {
        if (reportState.value == ReportStatus.NONE) {
            reportState.value = ReportStatus.ACTIVE
        }
    }

    companion object

    private suspend fun updateTimeLeft() {
        // A missing expiry counts as time zero, which makes time left negative and treated as
        // expired.
        val target = expiryFlow.first()?.time ?: 0L
        timeLeftMillis.value = target - System.currentTimeMillis()
        Log.d("ConcurrentReadingController", "time left - ${timeLeftMillis.value / 1000}s")
        // check if user is active/expiring
        if (timeLeftMillis.value <= 16000L) {
            when(reportState.value) {
                // all good, leave user as idle and don't report yet
                ReportStatus.NONE -> {
                    reportState.value = ReportStatus.NONE_REPORTED
                }
                // keep the idle state to either continue idling user
                // or expire user on timer end
                ReportStatus.NONE_REPORTED -> {}
                // entered the active state,
                // so report the time to the backend and grab more expiry time
                ReportStatus.ACTIVE -> {
                    // A claim is started only when none is running and the last one did not fail;
                    // after a Fail, no automatic claim follows until startActivation is called.
                    if (activationState.value == ActivationState.None) {
                        activateDocument()
                    }
                }
            }
        }
    }

    private suspend fun activateDocument(): Result<Unit> {
        activationState.value = ActivationState.Running
        val result = garraBexRepository.updateUserRole(documentId, format) as Result<Unit>
        if (result is Result.Success) {
            // Success returns the report state to NONE, so the user must be marked active again to
            // be extended next time.
            reportState.value = ReportStatus.NONE
            activationState.value = ActivationState.None
        }
        if (result is Result.Error) {
            // On error the report state is kept, so the countdown stays as it was.
            activationState.value = ActivationState.Fail(result.error)
        }
        return result
    }

    /** The reader asked to go on reading: claim more reading time now. */
    fun launchConcurrentReadingRequest() = startActivation()

    /** The reader screen is shown: start counting the reading time. */
    fun onReadingStarted() = startPolling()

    /** The reader screen went away: stop counting. */
    fun onReadingStopped() = stopPolling()

    /** The user touched the reader: treat them as active. */
    fun onUserInteraction() = markActive()
}
