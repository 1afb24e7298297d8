/*
 * Clears, loads and saves a single string token through suspend calls that take a raw
 * Continuation.
 */
package app.data2;

import kotlin.coroutines.Continuation;

public interface TokenStore {
    Object clearToken(Continuation continuation);

    Object loadToken(Continuation continuation);

    Object saveToken(String token, Continuation continuation);
}
