package app.migrations

import B3.a_2
import E3.g_2

object Migration3To4 {
    val migration = object: a_2(3, 4) {
        private val tempTableName = "tempPageToVersion"
        override fun a(db: g_2) {
            db.y("CREATE TABLE IF NOT EXISTS `$tempTableName` (`pageId` INTEGER NOT NULL, `versionId` INTEGER NOT NULL, `number` INTEGER NOT NULL, `info` TEXT NOT NULL, PRIMARY KEY(`pageId`, `versionId`, `number`), FOREIGN KEY(`pageId`) REFERENCES `pages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`versionId`) REFERENCES `versions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)")
            db.y("INSERT INTO `$tempTableName` (`pageId`,`versionId`,`number`,`info`) SELECT `pageId`, `versionId`, `number`, `info` FROM `pageToVersion`")
            db.y("DROP TABLE `pageToVersion`")
            db.y("ALTER TABLE `$tempTableName` RENAME TO `pageToVersion`")
            db.y("CREATE INDEX IF NOT EXISTS `index_pageToVersion_versionId` ON `pageToVersion` (`versionId`)")
        }
    }
}
