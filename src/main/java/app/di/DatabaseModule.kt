/*
 * Builds the Room database and hands its DAOs and the data stores to Hilt. provideDatabase is a
 * singleton, so injection builds the database once. Each DAO provider is unscoped and simply asks
 * that database for its DAO. The five stores come from one StoreProvider kept in this object, and
 * each store is provided as a singleton.
 */
package app.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.di2.StoreProvider
import app.migrations.Migration1To2
import app.migrations.Migration2To3
import app.migrations.Migration3To4
import app.migrations.Migration4To5
import app.migrations.Migration5To6
import app.migrations.Migration6To7
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import de.peltetro.lookup.data.source.local.AppDatabase
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    private val stores = StoreProvider()

    /**
     * The database as the app opens it, with every migration up to version 7; a new database starts with the
     * reader's default annotation folder, "personal", into which new annotations go.
     */
    fun buildDatabase(context: Context): AppDatabase {
        // lateinit lets the onCreate callback refer to the database that build() returns. The
        // callback runs when Room first opens and creates the file, after the assignment here is
        // done.
        lateinit var database: AppDatabase
        database = Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NAME)
            .addMigrations(
                Migration1To2.migration,
                Migration2To3.migration,
                Migration3To4.migration,
                Migration4To5.migration,
                Migration5To6.migration,
                Migration6To7.migration,
            )
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // The folder is written from a new IO coroutine after onCreate returns, so it
                    // may appear only after the first queries on a new database.
                    CoroutineScope(Dispatchers.IO).launch { database.annotationDao().createPersonalFolder() }
                }
            })
            .build()
        return database
    }

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase = buildDatabase(context)

    @Provides
    fun provideMediaLibraryDownloadsDao(database: AppDatabase) = database.mediaLibraryDownloadsDao()

    @Provides
    fun provideNewsDao(database: AppDatabase) = database.newsDao()

    @Provides
    fun providePakDao(database: AppDatabase) = database.pakDao()

    @Provides
    fun provideStatisticsDao(database: AppDatabase) = database.statisticsDao()

    @Provides
    fun provideAnnotationDao(database: AppDatabase) = database.annotationDao()

    @Provides
    fun provideSearchHistoryDao(database: AppDatabase) = database.searchHistoryDao()

    @Provides
    fun provideVersionsDao(database: AppDatabase) = database.downloadDao()

    @Provides
    fun provideSocialNetworksDao(database: AppDatabase) = database.socialNetworksDao()

    @Provides
    fun provideCategoriesDao(database: AppDatabase) = database.categoryDao()

    @Provides
    @Singleton
    fun provideCache(@ApplicationContext context: Context) = stores.appStateStore(context)

    @Provides
    @Singleton
    fun provideStorage(@ApplicationContext context: Context) = stores.userPrefsStore(context)

    @Provides
    @Singleton
    fun provideNetwork(@ApplicationContext context: Context) = stores.readerStateStore(context)

    @Provides
    @Singleton
    fun provideSettings(@ApplicationContext context: Context) = stores.settingsStore(context)

    @Provides
    @Singleton
    fun provideConfig(@ApplicationContext context: Context) = stores.apiTokensStore(context)
}
