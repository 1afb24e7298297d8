/*
 * A state update that returns a copy of the state with one rate-us counter or flag changed
 * according to the event.
 */
package app.flow

import app.data2.AnalyticsEvent
import app.datastore.AppState

internal class UpdateRateUsStateCoroutine(private val event: AnalyticsEvent) : suspend (AppState) -> AppState {
    override suspend operator fun invoke(state: AppState): AppState {
        val rateUs = state.rateUsState
        // The when has no else branch, so each new AnalyticsEvent value must get a case here
        // before this compiles.
        val updatedRateUs = when (event) {
            AnalyticsEvent.APP_LAUNCHED -> rateUs.copy(appLaunchTimes = rateUs.appLaunchTimes + 1)
            AnalyticsEvent.ANNOTATION_CREATED -> rateUs.copy(annotationsCreatedCount = rateUs.annotationsCreatedCount + 1)
            // Once this is set, RateUsFlowTransform emits false whatever the counters are.
            AnalyticsEvent.RATE_US_SHOWN -> rateUs.copy(isRateUsShown = true)
        }
        return state.copy(rateUsState = updatedRateUs)
    }
}
