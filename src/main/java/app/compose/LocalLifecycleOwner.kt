/*
 * Supplies the LifecycleOwner composition local, taken by reflection from compose-ui when
 * possible. Otherwise it is a new static local whose default throws when nothing provides an
 * owner.
 */
package app.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

// Reuses the local from compose-ui when it is present there and not deprecated.
val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
    runCatching {
        val classLoader = LifecycleOwner::class.java.classLoader!!
        val method = classLoader
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
        if (method.annotations.none { it is Deprecated }) {
            // A missing class or method, a null class loader or a result of another type all yield
            // null, which selects the fallback.
            method.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        } else {
            null
        }
    }.getOrNull() ?: staticCompositionLocalOf(LocalLifecycleOwnerNotPresent)
