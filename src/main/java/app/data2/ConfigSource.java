package app.data2;

import app.model2.ClientState;
import kotlin.coroutines.Continuation;

public interface ConfigSource {
    Object loadConfig(Continuation continuation);

    Object saveConfig(ClientState config, Continuation continuation);

    Qa.f_2 observeConfig();
}
