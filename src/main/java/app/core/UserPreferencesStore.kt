package app.core

import androidx.datastore.core.DataStore
import app.datastore.UserPreferences

/** The DataStore `user-prefs.json`. */
typealias UserPreferencesStore = DataStore<UserPreferences>
