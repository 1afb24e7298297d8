/*
 * Rebuilds pageToVersion for schema 4 by copy and rename, the usual SQLite way to change keys and
 * constraints. It creates the new table, copies the rows, drops the old table, renames the new one
 * and re-creates the index.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration3To4 {
    val migration = object: Migration(3, 4) {
        private val tempTableName = "tempPageToVersion"
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `$tempTableName` (`pageId` INTEGER NOT NULL, `versionId` INTEGER NOT NULL, `number` INTEGER NOT NULL, `info` TEXT NOT NULL, PRIMARY KEY(`pageId`, `versionId`, `number`), FOREIGN KEY(`pageId`) REFERENCES `pages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`versionId`) REFERENCES `versions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)")
            // There is no OR IGNORE, so old rows that repeat a (pageId, versionId, number) key
            // make this INSERT, and the migration, fail.
            db.execSQL("INSERT INTO `$tempTableName` (`pageId`,`versionId`,`number`,`info`) SELECT `pageId`, `versionId`, `number`, `info` FROM `pageToVersion`")
            db.execSQL("DROP TABLE `pageToVersion`")
            db.execSQL("ALTER TABLE `$tempTableName` RENAME TO `pageToVersion`")
            // The renamed table carries no indexes, so this index must come after the rename.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_pageToVersion_versionId` ON `pageToVersion` (`versionId`)")
        }
    }
}
