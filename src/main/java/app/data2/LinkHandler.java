/*
 * Handles incoming Uri links: processLink is a suspend call, observeLinks exposes the handler's
 * state as a StateFlow, and reset is a plain call. The nested static helper fills in processLink's
 * default argument.
 */
package app.data2;

import kotlinx.coroutines.flow.StateFlow;

import android.net.Uri;

import kotlin.coroutines.Continuation;

public interface LinkHandler {
    void reset();

    Object processLink(Uri uri, boolean detail, Continuation continuation);

    StateFlow observeLinks();

    // Kotlin default-argument bridge: detail defaults to true.
    abstract class LinkHandlerDefaults {
        public static Object processLink(LinkHandler $this, Uri uri, boolean detail, Continuation $completion, int $mask, Object $handler) {
            // A non-null $handler marks a super call, and the bridge rejects it with an exception.
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: processLink");
            }
            // Bit 2 of $mask means detail was omitted, so the bridge substitutes true; with mask
            // 2, even detail false becomes true.
            return $this.processLink(uri, (($mask & 2) != 0) ? true : detail, $completion);
        }
    }
}
