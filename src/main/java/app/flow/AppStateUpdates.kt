package app.flow

import app.datastore.AppState
import app.datastore.ClientStateLocal
import app.datastore.RateUsState

/** [AppState] with the library marked for reloading ([updateLibrary]) and the other fields given. */
internal fun AppState.copy(
    updateLibrary: Boolean,
    clientState: ClientStateLocal? = this.clientState,
    rateUsState: RateUsState = this.rateUsState,
): AppState = copy(isLibraryInvalidated = updateLibrary, clientState = clientState, rateUsState = rateUsState)

/** [AppState] with the news marked as loaded or not. */
internal fun AppState.copy(newsLoaded: Boolean): AppState = copy(isNewsLoaded = newsLoaded)
