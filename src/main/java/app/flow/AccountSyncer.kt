/*
 * Keeps app-wide flags in a DataStore of AppState and exposes them as preference operations, with
 * every write going through appStateStore.updateData. Session events from the installation API and
 * content changes from the content DAO are wired up in init, so they update the stored state
 * without callers asking. Several interface setters are plain aliases for the save methods.
 * Registered callbacks are notified after the write completes, and only when updateLibrary is set
 * to true.
 */
package app.flow

import javax.inject.Inject
import java.util.concurrent.CopyOnWriteArrayList

import androidx.datastore.core.DataStore
import app.data2.AnalyticsEvent
import app.data2.ContentDao
import app.data2.InstallationApi
import app.data2.PreferenceStore
import app.datastore.AppState
import app.datastore.ClientStateLocal
import app.datastore.LegalDocumentsConfig
import app.datastore.RateUsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class AccountSyncer @Inject constructor(
    private val appStateStore: DataStore<AppState>,
    private val accountRepository: InstallationApi,
    annotationsRepository: ContentDao,
    private val syncEnabled: Boolean
) : PreferenceStore {

    init {
        // Registering during construction means login, logout and error events reset the stored
        // flags from the moment this object exists.
        accountRepository.setSessionListener(AccountChangeListener())
        annotationsRepository.setContentCallback(object : ContentDao.ContentCallback {
            override suspend fun onContentChanged() {
                // Each content change counts as an annotation-created event, subject to the checks
                // in trackEvent.
                trackEvent(AnalyticsEvent.ANNOTATION_CREATED)
            }
        })
    }

    /**
     * Built on the same AppState stream that observeFlags returns.
     */
    override fun observePreferences(): Flow<Boolean> = RateUsFlowTransform(observeEverything)

    /**
     * The getter returns the DataStore's data flow on each access, so nothing is cached here.
     */
    val observeEverything: Flow<AppState>
        get() = appStateStore.data

    override suspend fun clearPreferences() {
        appStateStore.updateData {
            it.copy(showCreateAnnotationAlertForUnauthorizedUser = false)
        }
    }

    override suspend fun saveLastUpdateLibrary() {
        // The transform object runs inside updateData, which applies it to the current state and
        // persists the result.
        appStateStore.updateData(SaveTimestampCoroutine())
    }

    override suspend fun saveStringState(value: String?) {
        appStateStore.updateData(SaveStringStateCoroutine(value))
    }

    override suspend fun saveUpdateLibrary(updateLibrary: Boolean) {
        appStateStore.updateData {
            it.copy(updateLibrary = updateLibrary)
        }

        // Callbacks fire only after updateData returns, so they read the new value. Setting the
        // flag to false writes it without notifying anyone.
        if (updateLibrary) {
            listeners.forEach {
                it.onPreferenceChanged()
            }
        }
    }

    override suspend fun saveNewsLoaded(newsLoaded: Boolean) {
        appStateStore.updateData {
            it.copy(newsLoaded = newsLoaded)
        }
    }

    override suspend fun saveClientState(saveClientState: ClientStateLocal?) {
        appStateStore.updateData {
            it.copy(clientState = saveClientState)
        }
    }

    override suspend fun saveLegalDocumentPreferences(saveLegalDocumentsConfig: LegalDocumentsConfig?) {
        appStateStore.updateData {
            it.copy(legalDocumentsConfig = saveLegalDocumentsConfig)
        }
    }

    // Events are only counted for signed-in users while the rate-us prompt has not been shown yet.
    override suspend fun trackEvent(whichEvent: AnalyticsEvent) {
        // first() takes a single snapshot of the login state. For example, with syncEnabled true
        // and the user logged out, the method returns without writing.
        if (!syncEnabled || accountRepository.observeLoginState().first().not()) return
        val flags = observeEverything.first()
        if (flags.rateUsState.isRateUsShown) return
        // The event is handed to a transform that computes the new rate-us state from the current
        // stored state.
        appStateStore.updateData(UpdateRateUsStateCoroutine(whichEvent))
    }

    override fun observeFlags(): Flow<AppState> = observeEverything

    /**
     * This alias and the ones below forward to the save methods unchanged, so listener
     * notification and other side effects stay the same.
     */
    override suspend fun loadPreferences() = saveLastUpdateLibrary()

    override suspend fun setPrimaryFlag(enabled: Boolean) = saveUpdateLibrary(enabled)

    override suspend fun setSecondaryFlag(enabled: Boolean) = saveNewsLoaded(enabled)

    override suspend fun setValue(key: String) = saveStringState(key)

    override suspend fun saveConfig(data: ClientStateLocal) = saveClientState(data)

    override suspend fun savePreferenceSet(config: LegalDocumentsConfig) = saveLegalDocumentPreferences(config)

    /**
     * CopyOnWriteArrayList lets handlers be added or removed while a notification loop runs,
     * because each forEach iterates over a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<PreferenceStore.PreferenceCallback>()

    override fun addListener(handler: PreferenceStore.PreferenceCallback) {
        listeners.add(handler)
    }

    override fun removeListener(handler: PreferenceStore.PreferenceCallback) {
        listeners.remove(handler)
    }

    private inner class AccountChangeListener : InstallationApi.Session {
        override suspend fun onLoggedIn() {
            appStateStore.updateData {
                it.copy(updateLibrary = true)
            }
            listeners.forEach {
                it.onPreferenceChanged()
            }
        }

        override suspend fun onLoggedOut() {
            appStateStore.updateData {
                // Logout forces a library refresh and drops the client state. It rebuilds the
                // rate-us state from constructor defaults and keeps only isRateUsShown, so a
                // prompt that was already shown stays shown.
                it.copy(
                    updateLibrary = true,
                    clientState = null,
                    rateUsState = RateUsState(isRateUsShown = it.rateUsState.isRateUsShown)
                )
            }
            listeners.forEach {
                it.onPreferenceChanged()
            }
        }

        /**
         * An error is handled like a login: it forces a library refresh and notifies the
         * callbacks.
         */
        override suspend fun onError() {
            appStateStore.updateData {
                it.copy(updateLibrary = true)
            }
            listeners.forEach {
                it.onPreferenceChanged()
            }
        }
    }
}
