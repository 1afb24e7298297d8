/*
 * Declares a store of app preferences and flags whose writes and reads are coroutine-style: each
 * such method takes a Continuation and returns an Object. Callers register PreferenceCallback
 * listeners, write state through the save and set methods, and read it back as Flows. The default
 * setters give named meanings to two shared boolean flags: four of them write the primary flag and
 * one writes the secondary flag, so those four cannot be told apart once stored.
 */
package app.data2;

import app.datastore.AppState;
import app.datastore.ClientStateLocal;
import app.datastore.LegalDocumentsConfig;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface PreferenceStore {
    void addListener(PreferenceCallback callback);

    void removeListener(PreferenceCallback callback);

    Object clearPreferences(Continuation continuation);

    Object loadPreferences(Continuation continuation);

    Object setPrimaryFlag(boolean enabled, Continuation continuation);

    Object setSecondaryFlag(boolean enabled, Continuation continuation);

    Object setValue(String key, Continuation continuation);

    Object trackEvent(AnalyticsEvent event, Continuation continuation);

    Flow<Boolean> observePreferences();

    Flow<AppState> observeFlags();

    Object saveConfig(ClientStateLocal data, Continuation continuation);

    Object savePreferenceSet(LegalDocumentsConfig config, Continuation continuation);

    Object saveLastUpdateLibrary(Continuation continuation);

    Object saveStringState(String value, Continuation continuation);

    Object saveUpdateLibrary(boolean updateLibrary, Continuation continuation);

    Object saveNewsLoaded(boolean newsLoaded, Continuation continuation);

    Object saveClientState(ClientStateLocal clientState, Continuation continuation);

    Object saveLegalDocumentPreferences(LegalDocumentsConfig config, Continuation continuation);

    /** An activation code was added or removed: the library must be loaded again. */
    default Object setCodesChanged(boolean changed, Continuation continuation) {
        // Passes the value straight through, so setCodesChanged(true) has the same effect as
        // setPrimaryFlag(true), and likewise for the other three primary-flag defaults.
        return setPrimaryFlag(changed, continuation);
    }

    /** A code was activated: the library must be loaded again. */
    default Object setActivated(boolean activated, Continuation continuation) {
        return setPrimaryFlag(activated, continuation);
    }

    /** A purchase was verified: the library must be loaded again. */
    default Object setProModeActive(boolean active, Continuation continuation) {
        return setPrimaryFlag(active, continuation);
    }

    /** Whether a library load is still pending. */
    default Object setSyncPending(boolean pending, Continuation continuation) {
        return setPrimaryFlag(pending, continuation);
    }

    /** Whether the news were loaded. */
    default Object setNewsUpdated(boolean updated, Continuation continuation) {
        // The only default method that writes the secondary flag rather than the primary one.
        return setSecondaryFlag(updated, continuation);
    }

    public interface PreferenceCallback {
        /**
         * Takes a Continuation, so the callback itself may suspend before returning its Object
         * result.
         */
        Object onPreferenceChanged(Continuation continuation);
    }
}
