/*
 * Moves the database from schema 6 to 7 by splitting per-format data out of versions. The
 * PDF-specific columns move to one new version_variants row per version, and versionsLoading
 * becomes versions_loading, keyed by version and format. versions and annotation_places are
 * rebuilt by copying, dropping and renaming. The private fields hold the old table and column
 * names that the copy statements read, plus the single format string written into every migrated
 * row, and migrate sets the order these steps depend on.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.model2.DocumentFormat

class Migration6To7Steps : Migration(6, 7) {
    /**
     * Version-6 columns of versions, read once and copied into the size and trialSize columns of
     * version_variants.
     */
    private val pdfSizeColumn = "pdfSize"
    private val trialPdfSizeColumn = "trialPdfSize"
    /**
     * Embedded as a quoted SQL literal, so every migrated row in version_variants and
     * versions_loading gets this one format, the string form of DocumentFormat.PDF.
     */
    private val formatName = DocumentFormat.PDF.toString()
    private val versionsTempTable = "versions_temp"
    /**
     * Old loading table, read by createVersionsLoading and then dropped.
     */
    private val versionsLoadingTable = "versionsLoading"
    /**
     * Old flag columns, copied into pagesDataLoaded and pdfIndexLoaded.
     */
    private val isDataLoadedColumn = "isDataLoaded"
    private val isIndexLoadedColumn = "isIndexLoaded"
    /**
     * Old annotation_places columns, copied into wordStartIndex and wordEndIndex.
     */
    private val worldStartIndexColumn = "worldStartIndex"
    private val worldEndIndexColumn = "worldEndIndex"
    private val annotationPlacesTempTable = "annotation_places_temp"

    /**
     * Rebuilds versions with just the listed columns; own, trial, sizes, loadingStatus,
     * numberOfPages and lastPage are lost when the old table is dropped, so createVersionVariants
     * must read them first.
     */
    private fun createVersionsTable(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `$versionsTempTable` (" +
                "`id` INTEGER NOT NULL, " +
                "`documentId` INTEGER NOT NULL, " +
                "`revision` INTEGER NOT NULL, " +
                "`hasProduct` INTEGER NOT NULL, " +
                "`concurrentOnly` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`titleShort` TEXT NOT NULL, " +
                "`subtitle` TEXT, " +
                "`description` TEXT, " +
                "`extension` TEXT, " +
                "`edition` TEXT, " +
                "`editionShort` TEXT NOT NULL, " +
                "`authors` TEXT, " +
                "`isbn` TEXT, " +
                "`shopUrl` TEXT, " +
                "`toSale` INTEGER NOT NULL, " +
                "`pod` INTEGER NOT NULL, " +
                "`printShop` INTEGER NOT NULL, " +
                "`publisherName` TEXT NOT NULL, " +
                "`language` TEXT NOT NULL, " +
                "`series` TEXT, " +
                "`type` TEXT NOT NULL, " +
                "`isFavorite` INTEGER NOT NULL, " +
                "`coverLoadingStatus` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`documentId`) REFERENCES `documents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
        db.execSQL(
            "INSERT INTO `$versionsTempTable` " +
                "(`id`,`documentId`,`revision`,`hasProduct`,`concurrentOnly`,`title`," +
                "`titleShort`,`subtitle`,`description`,`extension`,`edition`,`editionShort`," +
                "`authors`,`isbn`,`shopUrl`,`toSale`,`pod`,`printShop`,`publisherName`,`language`," +
                "`series`,`type`,`isFavorite`,`coverLoadingStatus`) " +
                "SELECT `id`,`documentId`,`revision`,`hasProduct`,`concurrentOnly`,`title`," +
                "`titleShort`,`subtitle`,`description`,`extension`,`edition`,`editionShort`," +
                "`authors`,`isbn`,`shopUrl`,`toSale`,`pod`,`printShop`,`publisherName`,`language`," +
                "`series`,`type`,`isFavorite`,`coverLoadingStatus` FROM `versions`",
        )
        db.execSQL("DROP TABLE IF EXISTS `versions`")
        db.execSQL("ALTER TABLE `$versionsTempTable` RENAME TO `versions`")
        // The old index went away with the dropped table, so it is rebuilt on the renamed one.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_versions_documentId` ON `versions` (`documentId`)")
    }

    /**
     * Creates version_variants and fills it from the old versions table, which must still have its
     * version-6 columns at this point.
     */
    private fun createVersionVariants(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `version_variants` (" +
                "`versionId` INTEGER NOT NULL, " +
                "`format` TEXT NOT NULL, " +
                "`own` INTEGER NOT NULL, " +
                "`trial` INTEGER NOT NULL, " +
                "`size` INTEGER, " +
                "`trialSize` INTEGER, " +
                "`loadingStatus` TEXT NOT NULL, " +
                "`numberOfPages` INTEGER, " +
                "`lastPage` INTEGER, " +
                "`lastHtmlPosition` TEXT, " +
                "PRIMARY KEY(`versionId`, `format`), " +
                "FOREIGN KEY(`versionId`) REFERENCES `versions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_version_variants_versionId` ON `version_variants` (`versionId`)")
        // A versions row with id 7, pdfSize 1200 and trialPdfSize 300 becomes the variant (7, PDF,
        // own, trial, 1200, 300, …, lastHtmlPosition NULL). Because versions.id is unique and
        // there is one row per version, the (versionId, format) key cannot clash.
        db.execSQL(
            "INSERT INTO `version_variants` (" +
                "`versionId`,`format`,`own`,`trial`,`size`,`trialSize`,`loadingStatus`," +
                "`numberOfPages`,`lastPage`,`lastHtmlPosition`) " +
                "SELECT `id`,'$formatName',`own`,`trial`,`$pdfSizeColumn`,`$trialPdfSizeColumn`," +
                "`loadingStatus`,`numberOfPages`,`lastPage`,NULL FROM `versions`",
        )
    }

    /**
     * Rebuilds annotation_places so that its word-index columns get their new names and it gains
     * an htmlPosition column. Deleting an annotation cascades to its places, while versionId uses
     * NO ACTION, so while foreign keys are enforced a version with places cannot simply be
     * deleted.
     */
    private fun createAnnotationPlaces(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `$annotationPlacesTempTable` (" +
                "`annotationPlaceUuid` TEXT NOT NULL, " +
                "`annotationUuid` TEXT NOT NULL, " +
                "`versionId` INTEGER NOT NULL, " +
                "`updatedAt` INTEGER NOT NULL, " +
                "`annotationPlaceSyncState` TEXT NOT NULL, " +
                "`pageFromIndex` INTEGER, " +
                "`pageToIndex` INTEGER, " +
                "`wordStartIndex` INTEGER, " +
                "`wordEndIndex` INTEGER, " +
                "`htmlPosition` TEXT, " +
                "`annotatedText` TEXT NOT NULL, " +
                "PRIMARY KEY(`annotationPlaceUuid`), " +
                "FOREIGN KEY(`annotationUuid`) REFERENCES `annotations`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE, " +
                "FOREIGN KEY(`versionId`) REFERENCES `versions`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION)",
        )
        // Old rows keep their values under the new names, so worldStartIndex 12 becomes
        // wordStartIndex 12; htmlPosition is NULL for all of them.
        db.execSQL(
            "INSERT INTO `$annotationPlacesTempTable` " +
                "(`annotationPlaceUuid`,`annotationUuid`,`versionId`,`updatedAt`," +
                "`annotationPlaceSyncState`,`pageFromIndex`,`pageToIndex`," +
                "`wordStartIndex`,`wordEndIndex`,`htmlPosition`,`annotatedText`) " +
                "SELECT `annotationPlaceUuid`,`annotationUuid`,`versionId`,`updatedAt`," +
                "`annotationPlaceSyncState`,`pageFromIndex`,`pageToIndex`," +
                "`$worldStartIndexColumn`,`$worldEndIndexColumn`,NULL,`annotatedText` " +
                "FROM `annotation_places`",
        )
        db.execSQL("DROP TABLE IF EXISTS `annotation_places`")
        db.execSQL("ALTER TABLE `$annotationPlacesTempTable` RENAME TO `annotation_places`")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_annotation_places_annotationUuid` ON `annotation_places` (`annotationUuid`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_annotation_places_versionId` ON `annotation_places` (`versionId`)")
    }

    /**
     * Replaces versionsLoading with versions_loading, whose key adds format so that one version
     * can track loading per format.
     */
    private fun createVersionsLoading(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `versions_loading` (" +
                "`versionId` INTEGER NOT NULL, " +
                "`format` TEXT NOT NULL, " +
                "`pagesDataLoaded` INTEGER NOT NULL, " +
                "`pdfIndexLoaded` INTEGER NOT NULL, " +
                "`pagesLoaded` INTEGER NOT NULL, " +
                "`pagesTotal` INTEGER NOT NULL, " +
                "`mediaLoaded` INTEGER NOT NULL, " +
                "`mediaTotal` INTEGER NOT NULL, " +
                "`htmlContentLoadingProgress` INTEGER NOT NULL, " +
                "`htmlIndexLoaded` INTEGER NOT NULL, " +
                "`postSyncInProgress` INTEGER NOT NULL, " +
                "`number` INTEGER NOT NULL, " +
                "PRIMARY KEY(`versionId`, `format`), " +
                "FOREIGN KEY(`versionId`) REFERENCES `versions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_versions_loading_versionId` ON `versions_loading` (`versionId`)")
        // A row with isDataLoaded 1 and isIndexLoaded 0 becomes (versionId, PDF, 1, 0, …) with
        // htmlContentLoadingProgress and htmlIndexLoaded both 0. Since every row gets the same
        // format, versionsLoading must hold at most one row per versionId, or the primary key
        // rejects the INSERT.
        db.execSQL(
            "INSERT INTO `versions_loading` " +
                "(`versionId`,`format`,`pagesDataLoaded`,`pdfIndexLoaded`,`pagesLoaded`,`pagesTotal`," +
                "`mediaLoaded`,`mediaTotal`,`htmlContentLoadingProgress`,`htmlIndexLoaded`," +
                "`postSyncInProgress`,`number`) " +
                "SELECT `versionId`,'$formatName',`$isDataLoadedColumn`,`$isIndexLoadedColumn`," +
                "`pagesLoaded`,`pagesTotal`,`mediaLoaded`,`mediaTotal`,0,0,`postSyncInProgress`," +
                "`number` FROM `$versionsLoadingTable`",
        )
        // The old table is dropped only after its rows have been copied.
        db.execSQL("DROP TABLE IF EXISTS `$versionsLoadingTable`")
    }

    /**
     * Variants are built before versions is rebuilt, because the rebuild discards the columns they
     * copy. versions_loading and annotation_places are handled after it, so their foreign keys
     * meet the rebuilt versions table.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        createVersionVariants(db)
        createVersionsTable(db)
        createVersionsLoading(db)
        createAnnotationPlaces(db)
    }
}
