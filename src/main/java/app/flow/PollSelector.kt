/*
 * Feeds a collector with Unit ticks chosen by a mode, either repeated ticks for polling or a
 * single tick.
 */
package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * A non-zero mode ticks every second; otherwise a single tick is emitted.
 */
class PollSelector : suspend (FlowCollector<Unit>, Int) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Unit>, mode: Int) {
        val ticks = if (mode != 0) {
            flow {
                // Never ends on its own and stops only when collection is cancelled, with about
                // one second between ticks.
                while (true) {
                    emit(Unit)
                    delay(1_000)
                }
            }
        } else {
            flow {
                emit(Unit)
            }
        }
        collector.emitAll(ticks)
    }
}
