package app.data2;

import kotlin.coroutines.Continuation;

public interface TokenStore {
    Object clearToken(Continuation<? super String> continuation);

    Object loadToken(Continuation<? super String> continuation);

    Object saveToken(String token, Continuation continuation);
}
