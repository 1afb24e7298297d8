/*
 * Turns flows into Compose State that is collected only while the current lifecycle is at least
 * STARTED. rememberFlow wraps a flow with flowWithLifecycle, and both collectAsStateLifecycleAware
 * overloads collect that wrapper. The StateFlow overload seeds the state with the flow's current
 * value.
 */
package app.share

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun <T> Flow<T>.collectAsStateLifecycleAware(initial: T, context: CoroutineContext = EmptyCoroutineContext): State<T> {
    val lifecycleAwareFlow = rememberFlow(this)
    return lifecycleAwareFlow.collectAsState(initial, context)
}

@Composable
fun <T> StateFlow<T>.collectAsStateLifecycleAware(context: CoroutineContext = EmptyCoroutineContext): State<T> {
    return collectAsStateLifecycleAware(value, context)
}

@Composable
fun <T> rememberFlow(flow : Flow<T>, lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Flow<T> {
    // Keying on both the flow and the owner keeps one wrapper across recompositions, so collection
    // restarts only when either of them changes.
    return remember(flow, lifecycleOwner) {
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }
}
