/*
 * Moves schema 2 to 3 by adding a nullable notificationTime column to documents; existing rows get
 * NULL.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration2To3 {
    val migration = object: Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE documents ADD COLUMN notificationTime INTEGER DEFAULT NULL")
        }
    }
}
