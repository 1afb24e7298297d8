package app.flow

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow

/** Runs [block] for every item, up to [concurrency] at a time, and returns when all are done. */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
suspend fun <T> List<T>.forEachConcurrently(
    concurrency: Int = Runtime.getRuntime().availableProcessors(),
    block: suspend (T) -> Unit,
) {
    asFlow()
        .flatMapMerge(concurrency) { item -> flow<Unit> { block(item) } }
        .collect()
}
