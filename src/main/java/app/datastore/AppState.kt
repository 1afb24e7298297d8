/*
 * Holds app-wide flags and cached values as one immutable record replaced via copy.
 */
package app.datastore

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent stored fields decode to it.
 */
@Serializable
data class AppState(
    val isLibraryInvalidated: Boolean = false,
    val legalDocumentsConfig: LegalDocumentsConfig? = null,
    val clientState: ClientStateLocal? = null,
    val socialNetworksUpdateTimestamp: Long? = null,
    val isNewsLoaded: Boolean = false,
    val sentFcmToken: String? = null,
    val rateUsState: RateUsState = RateUsState(),
    val showCreateAnnotationAlertForUnauthorizedUser: Boolean = true,
)
