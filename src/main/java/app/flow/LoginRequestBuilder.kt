package app.flow

import app.datastore.ReaderAccountState
import app.datastore.ReaderData
import com.cyvotra.mylbw.api.impl.dto.ReaderLoginProvider
import com.cyvotra.mylbw.api.impl.dto.SocialNet

/**
 * Builds the reader account state for a login.
 */
internal class LoginRequestBuilder(
    private val login: String?,
    private val provider: ReaderLoginProvider,
    private val syncer: LibrarySyncer,
    private val displayedName: String?,
    private val isValid: Boolean,
    private val error: String?,
) : suspend (ReaderAccountState) -> ReaderAccountState {

    override suspend fun invoke(state: ReaderAccountState): ReaderAccountState {
        // The displayed name is only used for social logins or when the syncer allows it
        val shownName = if (provider.type != SocialNet.NONE || syncer.isLocalMode()) {
            // On this branch displayedName must not be null or !! throws; an empty name falls back
            // to the login.
            if (displayedName!!.isNotEmpty()) displayedName else login
        } else {
            login
        }
        // A null login makes both !! calls throw, since shownName can only be null when login is.
        return ReaderAccountState(
            ReaderData(
                login = login!!,
                displayedName = shownName!!,
                socNetId = syncer.providerIdFor(provider),
                isValid = isValid,
                error = error,
            )
        )
    }
}
