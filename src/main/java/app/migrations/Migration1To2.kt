/*
 * Room migration from schema 1 to 2 that adds an empty social_networks table keyed by id, in which
 * only hint may be null.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration1To2 {
    val migration = object: Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE `social_networks` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `hint` TEXT, PRIMARY KEY(`id`))")
        }
    }
}
