/*
 * Loads, saves and observes the client configuration: load and save suspend and report success or
 * failure as Result<Unit>, while observeConfig streams the current ClientState.
 */
package app.data2;

import app.domain.result.Result;
import kotlin.Unit;

import app.model2.ClientState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ConfigSource {
    Object loadConfig(Continuation<? super Result<Unit>> continuation);

    Object saveConfig(ClientState config, Continuation<? super Result<Unit>> continuation);

    Flow<ClientState> observeConfig();
}
