/*
 * Default factory for the fallback local: reading the local with no provider throws
 * IllegalStateException.
 */
package app.compose

import androidx.lifecycle.LifecycleOwner

internal object LocalLifecycleOwnerNotPresent : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }
}
