package app.data2;

import app.datastore.ClientStateLocal;
import app.datastore.LegalDocumentsConfig;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface PreferenceStore {
    void addListener(PreferenceCallback callback);

    Object clearPreferences(Continuation continuation);

    Object loadPreferences(Continuation continuation);

    Object setPrimaryFlag(boolean enabled, Continuation continuation);

    Object setSecondaryFlag(boolean enabled, Continuation continuation);

    Object setValue(String key, Continuation continuation);

    Object trackEvent(AnalyticsEvent event, Continuation continuation);

    Flow observePreferences();

    Flow observeFlags();

    Object saveConfig(ClientStateLocal data, Continuation continuation);

    Object savePreferenceSet(LegalDocumentsConfig config, Continuation continuation);

    public interface PreferenceCallback {
        Object onPreferencesChanged(Continuation continuation);
    }
}
