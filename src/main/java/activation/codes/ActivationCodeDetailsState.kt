/*
 * Holds the immutable UI state for the activation code screen. Its defaults mean not loading, no
 * installations and no pending event.
 */
package activation.codes

import app.model2.Installation

data class ActivationCodeDetailsState (
    val isInstallationsLoading: Boolean = false,
    val isActionInProgress: Boolean = false,
    val installations: List<Installation> = emptyList(),
    val event: GarraBexEvent? = null,
)
