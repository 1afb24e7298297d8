/*
 * Clears stored search history through the database the injected provider returns on each runQuery
 * call.
 */
package app.data.source

import app.inject.DatabaseProvider
import de.peltetro.lookup.data.source.local.AppDatabase

class DatabaseAccessor(private val database: DatabaseProvider) {

    suspend fun runQuery() {
        val appDatabase: AppDatabase = database.get()
        appDatabase.searchHistoryDao().clear()
    }
}
