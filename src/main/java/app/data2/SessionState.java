package app.data2;

import kotlin.coroutines.Continuation;

public interface SessionState {
    boolean isActive();

    Object refreshSession(Continuation continuation);

    Qa.f_2 observeSession();
}
