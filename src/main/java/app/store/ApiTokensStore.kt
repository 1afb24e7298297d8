package app.store

import androidx.datastore.core.DataStore
import app.datastore.ReaderAccountState

/** The DataStore `reader-state.json`: the signed-in reader. */
typealias ApiTokensStore = DataStore<ReaderAccountState>
