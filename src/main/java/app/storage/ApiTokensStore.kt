package app.storage

import androidx.datastore.core.DataStore
import app.datastore.ApiTokens

/** The DataStore `api-tokens.json`. */
typealias ApiTokensStore = DataStore<ApiTokens>
