/*
 * Lets a new run on a holder replace the previous one: runCached stores its own coroutine job and
 * the producer's value as a CacheEntry in the shared AtomicReference. It then cancels and awaits
 * the run it displaced, runs asyncBlock on that value and clears the holder on exit. readValue
 * returns the current value, or null when the holder is empty.
 */
package app.asynccache

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

private class CacheEntry(val job: Job?, val value: Any?)

private fun AtomicReference<Any?>.wrapReference(): AtomicReference<Any?> = this

fun <T> AtomicReference<Any?>.readValue(): T? =
    (get() as CacheEntry?)?.value as T?

fun newHolder(): AtomicReference<Any?> = AtomicReference<Any?>(null).wrapReference()

suspend fun runCached(
    updateCache: AtomicReference<Any?>,
    producer: (CoroutineScope) -> Any?,
    asyncBlock: suspend (Any?) -> Any?,
): Any? =
    coroutineScope {
        val coroutineContext = coroutineContext
        val cacheEntry = CacheEntry(coroutineContext.job, producer(this))

        // The previous entry's job is cancelled and awaited before the new block runs.
        val lastEntry = updateCache.getAndSet(cacheEntry) as CacheEntry?
        lastEntry?.job?.cancelAndJoin()
        try {
            asyncBlock(cacheEntry.value)
        } finally {
            // compareAndSet clears the holder only if it still holds this run's entry, so a newer
            // run that already replaced it keeps its slot.
            updateCache.compareAndSet(cacheEntry, null)
        }
    }
