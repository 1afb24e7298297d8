/*
 * Sends a NavigationState event with its time in milliseconds and an optional id through a suspend
 * call; the nested static helper supplies the default for id.
 */
package app.data2;

import app.model2.NavigationState;
import kotlin.coroutines.Continuation;

public interface EventSender {
    Object sendEvent(NavigationState event, long occurredAtMillis, String id, Continuation continuation);

    // Kotlin default-argument bridge: id defaults to null.
    public static abstract class EventSenderDefaults {
        public static Object sendEvent(EventSender $this, NavigationState event, long occurredAtMillis, String id, Continuation $completion, int $mask, Object $handler) {
            // A non-null $handler marks a super call, and the bridge refuses it by throwing.
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendEvent");
            }
            // Bit 4 of $mask marks id as omitted, so mask 4 sends null whatever id holds, and mask
            // 0 passes the given id through.
            return $this.sendEvent(event, occurredAtMillis, (($mask & 4) != 0) ? null : id, $completion);
        }
    }
}
