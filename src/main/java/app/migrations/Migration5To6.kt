/*
 * A Room migration from schema 5 to 6 that adds the versionsLoading table, with one row per
 * version recording what has loaded of its data, index, pages and media.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration5To6 {
    val migration = object: Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // With IF NOT EXISTS, an existing table does not fail the step; versionId is the key
            // and must match a versions id, with delete declared to cascade.
            db.execSQL("CREATE TABLE IF NOT EXISTS `versionsLoading` (`versionId` INTEGER NOT NULL, `isDataLoaded` INTEGER NOT NULL, `isIndexLoaded` INTEGER NOT NULL, `pagesLoaded` INTEGER NOT NULL, `pagesTotal` INTEGER NOT NULL, `mediaLoaded` INTEGER NOT NULL, `mediaTotal` INTEGER NOT NULL, `postSyncInProgress` INTEGER NOT NULL, `number` INTEGER NOT NULL, PRIMARY KEY(`versionId`), FOREIGN KEY(`versionId`) REFERENCES `versions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        }
    }
}
