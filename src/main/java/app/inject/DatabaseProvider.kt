package app.inject

import de.peltetro.lookup.data.source.local.AppDatabase
import javax.inject.Provider

/** The app's Room database as Hilt provides it, opened on first use. */
typealias DatabaseProvider = Provider<AppDatabase>
