/*
 * Turns each AppState from the wrapped flow into one Boolean that says whether the rate-us prompt
 * should show, emitted in the same order.
 */
package app.flow

import android.util.Log
import app.datastore.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RateUsFlowTransform(
    private val flow: Flow<AppState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(RateUsFlowCollector(collector))
    }

    class RateUsFlowCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<AppState> {
        override suspend fun emit(value: AppState) {
            Log.d("ShowRateUsFlow", "${value.rateUsState}")
            // For example, 20 launches and 3 annotations with the prompt not yet shown gives true,
            // while 19 launches gives false.
            val isRateUsConditionMet = with(value.rateUsState) {
                isRateUsShown.not() &&
                        appLaunchTimes >= 20 &&
                        annotationsCreatedCount >= 3
            }
            collector.emit(isRateUsConditionMet)
        }
    }
}
