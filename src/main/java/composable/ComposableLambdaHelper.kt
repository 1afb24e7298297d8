package composable

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** Composable lambdas held outside a composition (the `ComposableSingletons` holders written in Java). */
object ComposableLambdaHelper {
    /** Wraps [block], a `@Composable` function object, as the composable lambda the Compose compiler would keep under [key]. */
    @JvmStatic
    fun lambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda =
        androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block)

    /** [lambdaInstance] under the name the menu's holders call. */
    @JvmStatic
    fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda =
        lambdaInstance(key, tracked, block)
}
