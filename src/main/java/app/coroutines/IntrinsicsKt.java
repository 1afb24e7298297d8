/*
 * Returns this package's own COROUTINE_SUSPENDED enum constant for use as the suspension marker.
 */
package app.coroutines;

abstract class IntrinsicsKt extends CoroutineBase {
    public static Object getCoroutineSuspended() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
