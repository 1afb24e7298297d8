/*
 * Reports whether a session is active, refreshes the session through a suspend call, and streams
 * its state.
 */
package app.data2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface SessionState {
    boolean isActive();

    Object refreshSession(Continuation continuation);

    Flow<Boolean> observeSession();
}
