/*
 * Adds a deprecated flag to social_networks for schema 5; NOT NULL DEFAULT 0 fills every existing
 * row with 0.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration4To5 {
    val migration = object: Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE social_networks ADD COLUMN deprecated INTEGER NOT NULL DEFAULT 0")
        }
    }
}
