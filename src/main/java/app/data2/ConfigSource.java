package app.data2;

import app.model2.ClientState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ConfigSource {
    Object loadConfig(Continuation continuation);

    Object saveConfig(ClientState config, Continuation continuation);

    Flow observeConfig();
}
