package activation.codes

import app.domain.state.ApplicationError

/**
 * Sealed, so a `when` over these events can be checked for covering every case.
 */
sealed class GarraBexEvent {
    object Dismissed : GarraBexEvent()

    object Reset : GarraBexEvent()

    data class ErrorEvent(val error: ApplicationError) : GarraBexEvent()

    data class PakIsBoundToAnotherReader(val code: String, val readers: List<*>) : GarraBexEvent()

    /** The code is in use on as many devices as allowed: its installations are listed, one can be freed. */
    object InstallationsLimitNotificationShow : GarraBexEvent()
}
