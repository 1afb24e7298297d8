package app.share

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.StateFlow

/** The [flow]'s value as Compose state, collected while the lifecycle is at least started. */
@Composable
fun <T> collectAsStateLifecycleAware(flow: StateFlow<T>): State<T> = flow.collectAsStateLifecycleAware()
