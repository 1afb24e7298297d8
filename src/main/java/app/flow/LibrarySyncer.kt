package app.flow

import app.core.LegacyApplication
import com.cyvotra.mylbw.api.impl.dto.ReaderLoginProvider

/**
 * The migration of an old installation's data, as the DataStore updates it makes ([GroupUuidUpdater],
 * [LoginRequestBuilder]) read it.
 */
interface LibrarySyncer {
    /** The old installation being migrated. */
    val session: LegacyApplication

    /** Whether the app runs without a back end (local mode). */
    fun isLocalMode(): Boolean

    /** The back end's id of the social network or OpenID provider the reader logged in with, if any. */
    fun providerIdFor(provider: ReaderLoginProvider): Long?
}
