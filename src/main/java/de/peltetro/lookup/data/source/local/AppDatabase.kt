/*
 * Declares the Room database. The @Database annotation lists the 21 entity classes whose tables
 * make up schema version 7. AppDatabase_Impl supplies every getter: fifteen of them own a lazily
 * created DAO object, while documentDao, versionDao, versionPageDao, notesDao and
 * annotationCacheDao return the same object as another getter with the same return type.
 */
package de.peltetro.lookup.data.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import annotation.placed.AnnotationAttachment
import annotation.placed.AnnotationEntity
import annotation.placed.AnnotationFolderEntity
import annotation.placed.AnnotationPlaceEntity
import annotation.placed.AnnotationToAnnotationFolderEntity
import app.data.DownloadDao2
import app.data.AnnotationCacheDao
import app.data.AnnotationDao
import app.data.AnnotationStatusDao
import app.data.DownloadDao
import app.data.LoadingInfoUpdater
import app.data.PageIdDao
import app.data.PublicationDao
import app.data.VersionDao
import app.data.VersionRepository
import app.data.VersionVariantDao
import app.data.NewsDao
import app.data.PakDao
import app.data.StatisticsDao
import app.data.VersionDao2
import app.db.entity.CategoryEntity
import app.db.entity.CategoryRef
import app.db.entity.DocumentEntity
import app.db.entity.MediaEntity
import app.db.entity.MediaLibraryDownloadEntity
import app.db.entity.MediaVersionLink
import app.db.entity.NewsEntity
import app.db.entity.PageEntity
import app.db.entity.PageToVersionEntity
import app.db.entity.PakEntity
import app.db.entity.SearchHistoryEntity
import app.db.entity.SocialNetworkEntity
import app.db.entity.StatisticsRecordEntity
import app.db.entity.VersionEntity
import app.db.entity.VersionLoadingEntity
import app.db.entity.VersionVariantEntity

/** The app's Room database, `lookup.db`. [AppDatabase_Impl] is its generated-style implementation. */
@Database(
    entities = [
        DocumentEntity::class,
        VersionEntity::class,
        VersionVariantEntity::class,
        VersionLoadingEntity::class,
        PageEntity::class,
        PageToVersionEntity::class,
        MediaEntity::class,
        MediaVersionLink::class,
        CategoryEntity::class,
        CategoryRef::class,
        NewsEntity::class,
        PakEntity::class,
        SearchHistoryEntity::class,
        SocialNetworkEntity::class,
        StatisticsRecordEntity::class,
        MediaLibraryDownloadEntity::class,
        AnnotationEntity::class,
        AnnotationFolderEntity::class,
        AnnotationPlaceEntity::class,
        AnnotationAttachment::class,
        AnnotationToAnnotationFolderEntity::class,
    ],
    version = 7,
)
/**
 * The version here equals the Delegate version in AppDatabase_Impl. Because no auto-migrations are
 * declared, an installed file at an older version can only be opened through migrations added on
 * the builder or through a destructive fallback.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each of these fifteen getters maps to one object cached in AppDatabase_Impl, and the
     * documented getters below reuse those objects.
     */
    abstract fun mediaLibraryDownloadsDao(): DownloadDao2
    abstract fun newsDao(): NewsDao
    abstract fun pakDao(): PakDao
    abstract fun statisticsDao(): StatisticsDao
    abstract fun searchHistoryDao(): VersionDao2
    abstract fun annotationDao(): AnnotationDao
    abstract fun annotationStatusDao(): AnnotationStatusDao
    abstract fun downloadDao(): DownloadDao
    abstract fun loadingInfoDao(): LoadingInfoUpdater
    abstract fun mediaDao(): VersionRepository
    abstract fun pageDao(): VersionDao
    abstract fun socialNetworksDao(): PageIdDao
    abstract fun categoryDao(): AnnotationCacheDao
    abstract fun versionVariantDao(): VersionVariantDao
    abstract fun publicationDao(): PublicationDao

    /** The documents DAO under the name the library sync uses. */
    abstract fun documentDao(): AnnotationStatusDao

    /** The versions DAO under the name the library sync uses. */
    abstract fun versionDao(): DownloadDao

    /** The pages DAO under the name the document download uses. */
    abstract fun versionPageDao(): VersionDao

    /** The user categories DAO under the names the category repositories use. */
    abstract fun notesDao(): AnnotationCacheDao
    /**
     * Returns the same AnnotationCacheDao object as categoryDao and notesDao.
     */
    abstract fun annotationCacheDao(): AnnotationCacheDao

    companion object {
        /**
         * If a builder uses this name, changing it makes that builder open a different file, and
         * the data in the old file is left behind.
         */
        const val NAME = "lookup.db"
    }
}
