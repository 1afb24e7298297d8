/*
 * Implements AppDatabase for Room. createOpenHelper hands the framework a RoomOpenHelper whose
 * delegate creates, drops, validates and opens the 21 tables of schema version 7.
 * createInvalidationTracker registers the same tables for change notification, and clearAllTables
 * empties them in one transaction. Fifteen getters each build their DAO lazily, cache it in a
 * volatile field and give every later caller that same object, and five alias getters forward to
 * them. The table list appears in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, and the identity hash written in createAllTables
 * equals the one given to RoomOpenHelper; the open path relies on these agreeing.
 */
package de.peltetro.lookup.data.source.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.data.DownloadDao2;
import app.data.DownloadDaoImpl;
import app.data.NewsDao;
import app.data.NewsDaoImpl;
import app.data.PakDao;
import app.data.PakDaoImpl;
import app.data.SearchHistoryDaoImpl;
import app.data.StatisticsDao;
import app.data.StatisticsDaoImpl;
import app.data.VersionDao2;
import app.data.AnnotationDao;
import app.data.AnnotationDaoImpl;
import app.data.AnnotationStatusDao;
import app.data.DocumentDao;
import app.data.DownloadDao;
import app.data.VersionDaoImpl;
import app.data.LoadingInfoUpdater;
import app.data.VersionLoadingDaoImpl;
import app.data.VersionRepository;
import app.data.MediaDaoImpl;
import app.data.VersionDao;
import app.data.PageDaoImpl;
import app.data.PageIdDao;
import app.data.SocialNetworkDaoImpl;
import app.data.AnnotationCacheDao;
import app.data.CategoryDaoImpl;
import app.data.VersionVariantDao;
import app.data.VersionVariantDaoImpl;
import app.data.PublicationDao;
import app.data.PublicationDaoImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** What Room 2.6.1's processor generates for {@link AppDatabase}, written out: the schema at version 7 and the DAO implementations of app.data. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Fifteen cache slots, one per non-forwarding DAO getter, each null until that getter's first
  // call. volatile ensures the unlocked read in a getter sees a slot only after the object written
  // inside the synchronized block is fully built.
  private volatile DownloadDaoImpl _downloadDaoImpl;
  private volatile NewsDaoImpl _newsDaoImpl;
  private volatile PakDaoImpl _pakDaoImpl;
  private volatile StatisticsDaoImpl _statisticsDaoImpl;
  private volatile SearchHistoryDaoImpl _searchHistoryDaoImpl;
  private volatile AnnotationDaoImpl _annotationDaoImpl;
  // Holds the DocumentDao object that both annotationStatusDao and documentDao return.
  private volatile DocumentDao _documentDao;
  private volatile VersionDaoImpl _versionDaoImpl;
  private volatile VersionLoadingDaoImpl _versionLoadingDaoImpl;
  private volatile MediaDaoImpl _mediaDaoImpl;
  private volatile PageDaoImpl _pageDaoImpl;
  private volatile SocialNetworkDaoImpl _socialNetworkDaoImpl;
  private volatile CategoryDaoImpl _categoryDaoImpl;
  private volatile VersionVariantDaoImpl _versionVariantDaoImpl;
  private volatile PublicationDaoImpl _publicationDaoImpl;

  // RoomDatabase calls this while it is being initialised. The returned helper opens the file only
  // when a connection is first requested, and the delegate callbacks below run at that point, on
  // the thread that asked.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The helper compares the delegate's version 7 with the file's stored version: a new file goes
    // through createAllTables, and an older one through the migrations from the builder. The first
    // string after the delegate is the identity hash, which createAllTables writes into
    // room_master_table and which is checked against the stored hash on each open. The second
    // string is an older-format hash that Room also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // documents is the top of the cascade chain. versions cascade from it, and
        // version_variants, versions_loading and pageToVersion cascade from versions. So once
        // onOpen has switched foreign keys on, deleting one document removes its versions together
        // with their variant, loading and page-mapping rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `documents` (`id` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `orderliness` INTEGER NOT NULL, `hasProduct` INTEGER NOT NULL, `notificationTime` INTEGER, `title` TEXT NOT NULL, `titleShort` TEXT NOT NULL, `publisherName` TEXT NOT NULL, `description` TEXT, `authors` TEXT, `isbn` TEXT, `type` TEXT NOT NULL, `language` TEXT NOT NULL, `series` TEXT, `subtitle` TEXT, `extension` TEXT, `archive` INTEGER NOT NULL, `archiveName` TEXT, `shopUrl` TEXT, `singleCover` INTEGER NOT NULL, `coverLoadingStatus` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // While foreign keys are on, each version needs an existing document, so an insert naming
        // an unknown documentId fails. ON UPDATE NO ACTION means a documents id that versions
        // still use cannot be changed; the change is rejected rather than carried over.
        db.execSQL("CREATE TABLE IF NOT EXISTS `versions` (`id` INTEGER NOT NULL, `documentId` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `hasProduct` INTEGER NOT NULL, `concurrentOnly` INTEGER NOT NULL, `title` TEXT NOT NULL, `titleShort` TEXT NOT NULL, `subtitle` TEXT, `description` TEXT, `extension` TEXT, `edition` TEXT, `editionShort` TEXT NOT NULL, `authors` TEXT, `isbn` TEXT, `shopUrl` TEXT, `toSale` INTEGER NOT NULL, `pod` INTEGER NOT NULL, `printShop` INTEGER NOT NULL, `publisherName` TEXT NOT NULL, `language` TEXT NOT NULL, `series` TEXT, `type` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `coverLoadingStatus` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`documentId`) REFERENCES `documents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // Indexes the child column of the documents key, so deleting a document finds its versions
        // to cascade without scanning the table. onValidateSchema expects this exact index name,
        // so a missing or renamed index fails validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_versions_documentId` ON `versions` (`documentId`)");
        // The key (versionId, format) gives a version at most one row per format. For example,
        // versionId 12 can have one row for each of two formats but never two rows for the same
        // format. Only size, trialSize, numberOfPages, lastPage and lastHtmlPosition may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `version_variants` (`versionId` INTEGER NOT NULL, `format` TEXT NOT NULL, `own` INTEGER NOT NULL, `trial` INTEGER NOT NULL, `size` INTEGER, `trialSize` INTEGER, `loadingStatus` TEXT NOT NULL, `numberOfPages` INTEGER, `lastPage` INTEGER, `lastHtmlPosition` TEXT, PRIMARY KEY(`versionId`, `format`), FOREIGN KEY(`versionId`) REFERENCES `versions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // versionId leads the primary key, yet this separate index is declared for the foreign
        // key, and validation looks it up by this exact name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_version_variants_versionId` ON `version_variants` (`versionId`)");
        // Holds one loading row per (versionId, format), the same key shape as version_variants,
        // and the row is deleted with its version. There is no foreign key to version_variants, so
        // the schema allows a loading row without a variant row. Every column is NOT NULL, so each
        // insert needs a value for every counter, such as pagesLoaded and pagesTotal.
        db.execSQL("CREATE TABLE IF NOT EXISTS `versions_loading` (`versionId` INTEGER NOT NULL, `format` TEXT NOT NULL, `pagesDataLoaded` INTEGER NOT NULL, `pdfIndexLoaded` INTEGER NOT NULL, `pagesLoaded` INTEGER NOT NULL, `pagesTotal` INTEGER NOT NULL, `mediaLoaded` INTEGER NOT NULL, `mediaTotal` INTEGER NOT NULL, `htmlContentLoadingProgress` INTEGER NOT NULL, `htmlIndexLoaded` INTEGER NOT NULL, `postSyncInProgress` INTEGER NOT NULL, `number` INTEGER NOT NULL, PRIMARY KEY(`versionId`, `format`), FOREIGN KEY(`versionId`) REFERENCES `versions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // Like the versions index, this one serves the cascade from versions, and validation
        // requires it under this name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_versions_loading_versionId` ON `versions_loading` (`versionId`)");
        // pages has no foreign key, so documentId is not checked and page rows stay when their
        // document is deleted. Only their pageToVersion rows go, through the cascade from
        // versions.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`id` INTEGER NOT NULL, `documentId` INTEGER NOT NULL, `loadingStatus` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The three-part key lets one page appear in one version under several numbers. For
        // example, (pageId 5, versionId 2, number 1) and (5, 2, 3) can coexist, but inserting (5,
        // 2, 1) a second time fails. Deleting either the page or the version removes the mapping.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pageToVersion` (`pageId` INTEGER NOT NULL, `versionId` INTEGER NOT NULL, `number` INTEGER NOT NULL, `info` TEXT NOT NULL, PRIMARY KEY(`pageId`, `versionId`, `number`), FOREIGN KEY(`pageId`) REFERENCES `pages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`versionId`) REFERENCES `versions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // pageId needs no index of its own because it leads the primary key, whose automatic index
        // serves lookups by pageId. versionId is second in the key, so it gets this separate
        // index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pageToVersion_versionId` ON `pageToVersion` (`versionId`)");
        // Like pages, media rows carry an unchecked documentId and are not removed with their
        // document.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media` (`id` INTEGER NOT NULL, `documentId` INTEGER NOT NULL, `loadingStatus` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Neither column is a foreign key, so links are not checked on insert and stay in place
        // when their media or version row is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mediaToVersion` (`mediaId` INTEGER NOT NULL, `versionId` INTEGER NOT NULL, PRIMARY KEY(`mediaId`, `versionId`))");
        // Only versionId is indexed, because mediaId already leads the primary key.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mediaToVersion_versionId` ON `mediaToVersion` (`versionId`)");
        // AUTOINCREMENT keeps ids rising and never reuses the id of a deleted category.
        // categoriesToDocuments has no foreign key, so it can keep a stale categoryId, and this
        // rule stops that id from pointing at a newer category. remoteId is nullable, so a row can
        // exist without one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER, `orderliness` INTEGER NOT NULL, `name` TEXT NOT NULL)");
        // The composite key allows each category and document pair only once. Neither id is
        // checked against its table, and nothing cascades into these rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categoriesToDocuments` (`categoryId` INTEGER NOT NULL, `documentId` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `documentId`))");
        // The key has no AUTOINCREMENT, so news ids arrive with the rows. versionId is nullable
        // and not a foreign key, so an item may name a version that is not stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `versionId` INTEGER, `category` TEXT, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the code text, so each code is stored only once. password and error are the
        // only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `paks` (`code` TEXT NOT NULL, `password` TEXT, `isActivated` INTEGER NOT NULL, `isValid` INTEGER NOT NULL, `isBlocked` INTEGER NOT NULL, `isReader` INTEGER NOT NULL, `error` TEXT, PRIMARY KEY(`code`))");
        // Each row gets an autoincremented id, so nothing in the schema stops the same query text
        // from appearing in several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // social_networks ids arrive with the rows, with no AUTOINCREMENT, and hint is the only
        // nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `social_networks` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `hint` TEXT, `deprecated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT ids rise with each insert. The six nullable text parameters let each
        // record type use as many as it needs and leave the rest NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `statistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `param1` TEXT, `param2` TEXT, `param3` TEXT, `param4` TEXT, `param5` TEXT, `param6` TEXT)");
        // Keyed by downloadId alone. fileId has no uniqueness constraint, so several downloads may
        // name the same file.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mediaLibraryDownloads` (`downloadId` INTEGER NOT NULL, `fileId` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `downloadedSize` INTEGER NOT NULL, `path` TEXT NOT NULL, `loadingStatus` TEXT NOT NULL, PRIMARY KEY(`downloadId`))");
        // Of the tables that refer to annotations by uuid, only annotation_places has a foreign
        // key. So deleting an annotation removes its places but leaves its attachments and folder
        // links in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `annotations` (`uuid` TEXT NOT NULL, `annotationType` TEXT NOT NULL, `markColor` TEXT, `updatedAt` INTEGER NOT NULL, `syncState` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // sharing_name is the only snake-case column in this table. Validation compares column
        // names exactly, so the spelling here must match the one in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `annotationFolders` (`uuid` TEXT NOT NULL, `title` TEXT, `own` INTEGER NOT NULL, `shared` INTEGER NOT NULL, `sharing_name` TEXT, `version` INTEGER NOT NULL, `syncState` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // The two foreign keys act differently. Deleting an annotation cascades to its places, but
        // the versions key is NO ACTION: while foreign keys are on, deleting a version fails as
        // long as any place still names it. That includes a version deleted through the cascade
        // from a document. The five position columns are all nullable, so a place can hold
        // page-based indexes, an HTML position, both, or neither.
        db.execSQL("CREATE TABLE IF NOT EXISTS `annotation_places` (`annotationPlaceUuid` TEXT NOT NULL, `annotationUuid` TEXT NOT NULL, `versionId` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `annotationPlaceSyncState` TEXT NOT NULL, `pageFromIndex` INTEGER, `pageToIndex` INTEGER, `wordStartIndex` INTEGER, `wordEndIndex` INTEGER, `htmlPosition` TEXT, `annotatedText` TEXT NOT NULL, PRIMARY KEY(`annotationPlaceUuid`), FOREIGN KEY(`annotationUuid`) REFERENCES `annotations`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`versionId`) REFERENCES `versions`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION)");
        // Serves the cascade from annotations and lookups of an annotation's places.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_annotation_places_annotationUuid` ON `annotation_places` (`annotationUuid`)");
        // Lets SQLite check the NO ACTION key when a version is deleted without scanning every
        // place.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_annotation_places_versionId` ON `annotation_places` (`versionId`)");
        // annotationUuid here is not a foreign key, so attachments are neither checked on insert
        // nor removed with their annotation. contentType is required, while content may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `annotation_attachments` (`uuid` TEXT NOT NULL, `annotationUuid` TEXT NOT NULL, `contentType` TEXT NOT NULL, `content` TEXT, `updatedAt` INTEGER NOT NULL, `syncState` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // The key lets an annotation sit in several folders, but only once in each. Neither uuid
        // is checked against its table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `annotationFoldersToAnnotations` (`annotationUuid` TEXT NOT NULL, `annotationFolderUuid` TEXT NOT NULL, PRIMARY KEY(`annotationUuid`, `annotationFolderUuid`))");
        // annotationFolderUuid is second in the primary key, so listing a folder's annotations
        // needs this index, while lookups by annotationUuid use the key itself.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_annotationFoldersToAnnotations_annotationFolderUuid` ON `annotationFoldersToAnnotations` (`annotationFolderUuid`)");
        // Creates room_master_table if it is absent; Room keeps this schema's identity hash there.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // INSERT OR REPLACE keeps a single row under that id, so running createAllTables again
        // after a destructive drop overwrites the row instead of duplicating it. The hash must
        // equal the identity hash passed to RoomOpenHelper, or the next open fails Room's
        // integrity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '515e6b0b40ab95cd4c4c250e7fb642ad')");
      }

      // Called on the destructive path, when the builder allows falling back and no migration
      // covers the version step. createAllTables runs right after, so all stored data is lost.
      // room_master_table is not dropped here; createAllTables rewrites it.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The drops run in the same order as the creates. This class switches foreign key checks
        // on only later, in onOpen.
        db.execSQL("DROP TABLE IF EXISTS `documents`");
        db.execSQL("DROP TABLE IF EXISTS `versions`");
        db.execSQL("DROP TABLE IF EXISTS `version_variants`");
        db.execSQL("DROP TABLE IF EXISTS `versions_loading`");
        db.execSQL("DROP TABLE IF EXISTS `pages`");
        db.execSQL("DROP TABLE IF EXISTS `pageToVersion`");
        db.execSQL("DROP TABLE IF EXISTS `media`");
        db.execSQL("DROP TABLE IF EXISTS `mediaToVersion`");
        db.execSQL("DROP TABLE IF EXISTS `categories`");
        db.execSQL("DROP TABLE IF EXISTS `categoriesToDocuments`");
        db.execSQL("DROP TABLE IF EXISTS `news`");
        db.execSQL("DROP TABLE IF EXISTS `paks`");
        db.execSQL("DROP TABLE IF EXISTS `search_history`");
        db.execSQL("DROP TABLE IF EXISTS `social_networks`");
        db.execSQL("DROP TABLE IF EXISTS `statistics`");
        db.execSQL("DROP TABLE IF EXISTS `mediaLibraryDownloads`");
        db.execSQL("DROP TABLE IF EXISTS `annotations`");
        db.execSQL("DROP TABLE IF EXISTS `annotationFolders`");
        db.execSQL("DROP TABLE IF EXISTS `annotation_places`");
        db.execSQL("DROP TABLE IF EXISTS `annotation_attachments`");
        db.execSQL("DROP TABLE IF EXISTS `annotationFoldersToAnnotations`");
        // Builder callbacks learn of the destructive migration after every table is dropped and
        // before createAllTables rebuilds them. Copying mCallbacks into a local keeps the loop on
        // one list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a newly created file, after createAllTables and the identity write. The
      // builder callbacks run here before onOpen switches foreign keys on, so rows they insert are
      // not yet checked against foreign keys.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or upgrade. By this point Room has already compared
      // the stored identity hash with the expected one.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the connection on the RoomDatabase first, so code run by the tracker setup and
        // the callbacks already finds it set.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking that the InvalidationTracker needs for the tables listed in
        // createInvalidationTracker. Without it, observable queries would not learn of writes.
        internalInitInvalidationTracker(db);
        // Builder callbacks run last, when foreign keys and change tracking are already active, so
        // their writes are both checked and observed.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before the builder's migration steps and drops Room's FTS content-sync triggers from
      // the file before any migration changes tables.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is done after migrating. RoomOpenHelper has already validated the schema before
      // calling this, and it writes the new identity hash afterwards.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the file's real schema against what this class expects, one table at a time in
      // createAllTables' order, and returns at the first difference with a message holding both
      // forms. RoomOpenHelper throws IllegalStateException on an invalid result after migrations.
      // It also validates a file that is already non-empty when create runs, such as a prepackaged
      // one. For example, a migration that adds versions.isFavorite as a nullable column passes
      // documents but fails at versions, because the entry below marks that column not-null.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // TableInfo.Column takes the name, type affinity, not-null flag, position in the primary
        // key (0 for none, 1 for the first key column) and default value. The map's capacity
        // matches the 21 columns of documents. A column added to the CREATE statement without a
        // matching entry here makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsDocuments = new HashMap<String, TableInfo.Column>(21);
        _columnsDocuments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("orderliness", new TableInfo.Column("orderliness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("hasProduct", new TableInfo.Column("hasProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("notificationTime", new TableInfo.Column("notificationTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("titleShort", new TableInfo.Column("titleShort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("publisherName", new TableInfo.Column("publisherName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("isbn", new TableInfo.Column("isbn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("series", new TableInfo.Column("series", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("archiveName", new TableInfo.Column("archiveName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("shopUrl", new TableInfo.Column("shopUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("singleCover", new TableInfo.Column("singleCover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocuments.put("coverLoadingStatus", new TableInfo.Column("coverLoadingStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // documents refers to no other table and has no index of its own, so both expected sets
        // are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocuments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocuments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocuments = new TableInfo("documents", _columnsDocuments, _foreignKeysDocuments, _indicesDocuments);
        // TableInfo.read asks SQLite for the live table's columns, foreign keys and indices, so
        // the comparison sees what creation or migrations actually produced.
        final TableInfo _existingDocuments = TableInfo.read(db, "documents");
        // Equality covers the table name, columns and foreign keys, plus indices when both sides
        // have them. Any single difference stops validation here, and the remaining tables go
        // unchecked.
        if (!_infoDocuments.equals(_existingDocuments)) {
          // The message names the table and its entity class and prints both schemas;
          // RoomOpenHelper puts this text into the exception it throws.
          return new RoomOpenHelper.ValidationResult(false, "documents(app.db.entity.DocumentEntity).\n"
                  + " Expected:\n" + _infoDocuments + "\n"
                  + " Found:\n" + _existingDocuments);
        }
        // versions has 24 columns, eight of them nullable. Each entry's not-null flag must agree
        // with the CREATE statement, column for column.
        final HashMap<String, TableInfo.Column> _columnsVersions = new HashMap<String, TableInfo.Column>(24);
        _columnsVersions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("documentId", new TableInfo.Column("documentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("hasProduct", new TableInfo.Column("hasProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("concurrentOnly", new TableInfo.Column("concurrentOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("titleShort", new TableInfo.Column("titleShort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("edition", new TableInfo.Column("edition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("editionShort", new TableInfo.Column("editionShort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("isbn", new TableInfo.Column("isbn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("shopUrl", new TableInfo.Column("shopUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("toSale", new TableInfo.Column("toSale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("pod", new TableInfo.Column("pod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("printShop", new TableInfo.Column("printShop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("publisherName", new TableInfo.Column("publisherName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("series", new TableInfo.Column("series", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersions.put("coverLoadingStatus", new TableInfo.Column("coverLoadingStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersions = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns. So CASCADE here stands for the ON DELETE clause in
        // createAllTables, and NO ACTION for ON UPDATE.
        _foreignKeysVersions.add(new TableInfo.ForeignKey("documents", "CASCADE", "NO ACTION", Arrays.asList("documentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVersions = new HashSet<TableInfo.Index>(1);
        // Index takes the name, unique flag, columns and sort orders. This describes a non-unique
        // ascending index on documentId, exactly as created above.
        _indicesVersions.add(new TableInfo.Index("index_versions_documentId", false, Arrays.asList("documentId"), Arrays.asList("ASC")));
        final TableInfo _infoVersions = new TableInfo("versions", _columnsVersions, _foreignKeysVersions, _indicesVersions);
        final TableInfo _existingVersions = TableInfo.read(db, "versions");
        if (!_infoVersions.equals(_existingVersions)) {
          return new RoomOpenHelper.ValidationResult(false, "versions(app.db.entity.VersionEntity).\n"
                  + " Expected:\n" + _infoVersions + "\n"
                  + " Found:\n" + _existingVersions);
        }
        // versionId and format get key positions 1 and 2, matching PRIMARY KEY(versionId, format).
        // A table whose key lists them the other way round fails here even with identical columns.
        final HashMap<String, TableInfo.Column> _columnsVersionvariants = new HashMap<String, TableInfo.Column>(10);
        _columnsVersionvariants.put("versionId", new TableInfo.Column("versionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionvariants.put("format", new TableInfo.Column("format", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionvariants.put("own", new TableInfo.Column("own", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionvariants.put("trial", new TableInfo.Column("trial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionvariants.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionvariants.put("trialSize", new TableInfo.Column("trialSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionvariants.put("loadingStatus", new TableInfo.Column("loadingStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionvariants.put("numberOfPages", new TableInfo.Column("numberOfPages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionvariants.put("lastPage", new TableInfo.Column("lastPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionvariants.put("lastHtmlPosition", new TableInfo.Column("lastHtmlPosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersionvariants = new HashSet<TableInfo.ForeignKey>(1);
        // The parent is versions, with CASCADE on delete, matching the version_variants CREATE
        // statement.
        _foreignKeysVersionvariants.add(new TableInfo.ForeignKey("versions", "CASCADE", "NO ACTION", Arrays.asList("versionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVersionvariants = new HashSet<TableInfo.Index>(1);
        _indicesVersionvariants.add(new TableInfo.Index("index_version_variants_versionId", false, Arrays.asList("versionId"), Arrays.asList("ASC")));
        final TableInfo _infoVersionvariants = new TableInfo("version_variants", _columnsVersionvariants, _foreignKeysVersionvariants, _indicesVersionvariants);
        final TableInfo _existingVersionvariants = TableInfo.read(db, "version_variants");
        if (!_infoVersionvariants.equals(_existingVersionvariants)) {
          return new RoomOpenHelper.ValidationResult(false, "version_variants(app.db.entity.VersionVariantEntity).\n"
                  + " Expected:\n" + _infoVersionvariants + "\n"
                  + " Found:\n" + _existingVersionvariants);
        }
        // Same key positions, foreign key and index shape as version_variants, with all twelve
        // columns marked not-null.
        final HashMap<String, TableInfo.Column> _columnsVersionsloading = new HashMap<String, TableInfo.Column>(12);
        _columnsVersionsloading.put("versionId", new TableInfo.Column("versionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("format", new TableInfo.Column("format", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("pagesDataLoaded", new TableInfo.Column("pagesDataLoaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("pdfIndexLoaded", new TableInfo.Column("pdfIndexLoaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("pagesLoaded", new TableInfo.Column("pagesLoaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("pagesTotal", new TableInfo.Column("pagesTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("mediaLoaded", new TableInfo.Column("mediaLoaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("mediaTotal", new TableInfo.Column("mediaTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("htmlContentLoadingProgress", new TableInfo.Column("htmlContentLoadingProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("htmlIndexLoaded", new TableInfo.Column("htmlIndexLoaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("postSyncInProgress", new TableInfo.Column("postSyncInProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionsloading.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersionsloading = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysVersionsloading.add(new TableInfo.ForeignKey("versions", "CASCADE", "NO ACTION", Arrays.asList("versionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVersionsloading = new HashSet<TableInfo.Index>(1);
        _indicesVersionsloading.add(new TableInfo.Index("index_versions_loading_versionId", false, Arrays.asList("versionId"), Arrays.asList("ASC")));
        final TableInfo _infoVersionsloading = new TableInfo("versions_loading", _columnsVersionsloading, _foreignKeysVersionsloading, _indicesVersionsloading);
        final TableInfo _existingVersionsloading = TableInfo.read(db, "versions_loading");
        if (!_infoVersionsloading.equals(_existingVersionsloading)) {
          return new RoomOpenHelper.ValidationResult(false, "versions_loading(app.db.entity.VersionLoadingEntity).\n"
                  + " Expected:\n" + _infoVersionsloading + "\n"
                  + " Found:\n" + _existingVersionsloading);
        }
        // Three columns and empty foreign key and index sets, since pages refers to no other
        // table.
        final HashMap<String, TableInfo.Column> _columnsPages = new HashMap<String, TableInfo.Column>(3);
        _columnsPages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("documentId", new TableInfo.Column("documentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("loadingStatus", new TableInfo.Column("loadingStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPages = new TableInfo("pages", _columnsPages, _foreignKeysPages, _indicesPages);
        final TableInfo _existingPages = TableInfo.read(db, "pages");
        if (!_infoPages.equals(_existingPages)) {
          return new RoomOpenHelper.ValidationResult(false, "pages(app.db.entity.PageEntity).\n"
                  + " Expected:\n" + _infoPages + "\n"
                  + " Found:\n" + _existingPages);
        }
        // Key positions 1 to 3, plus two foreign keys held in a HashSet, so the order in which the
        // two are added does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsPageToVersion = new HashMap<String, TableInfo.Column>(4);
        _columnsPageToVersion.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageToVersion.put("versionId", new TableInfo.Column("versionId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageToVersion.put("number", new TableInfo.Column("number", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageToVersion.put("info", new TableInfo.Column("info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageToVersion = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPageToVersion.add(new TableInfo.ForeignKey("pages", "CASCADE", "NO ACTION", Arrays.asList("pageId"), Arrays.asList("id")));
        // Both foreign keys of pageToVersion cascade on delete, one from pages and one from
        // versions.
        _foreignKeysPageToVersion.add(new TableInfo.ForeignKey("versions", "CASCADE", "NO ACTION", Arrays.asList("versionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPageToVersion = new HashSet<TableInfo.Index>(1);
        _indicesPageToVersion.add(new TableInfo.Index("index_pageToVersion_versionId", false, Arrays.asList("versionId"), Arrays.asList("ASC")));
        final TableInfo _infoPageToVersion = new TableInfo("pageToVersion", _columnsPageToVersion, _foreignKeysPageToVersion, _indicesPageToVersion);
        final TableInfo _existingPageToVersion = TableInfo.read(db, "pageToVersion");
        if (!_infoPageToVersion.equals(_existingPageToVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "pageToVersion(app.db.entity.PageToVersionEntity).\n"
                  + " Expected:\n" + _infoPageToVersion + "\n"
                  + " Found:\n" + _existingPageToVersion);
        }
        // Same three-column shape as pages, again with no foreign key or index expected.
        final HashMap<String, TableInfo.Column> _columnsMedia = new HashMap<String, TableInfo.Column>(3);
        _columnsMedia.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("documentId", new TableInfo.Column("documentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("loadingStatus", new TableInfo.Column("loadingStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedia = new TableInfo("media", _columnsMedia, _foreignKeysMedia, _indicesMedia);
        final TableInfo _existingMedia = TableInfo.read(db, "media");
        if (!_infoMedia.equals(_existingMedia)) {
          return new RoomOpenHelper.ValidationResult(false, "media(app.db.entity.MediaEntity).\n"
                  + " Expected:\n" + _infoMedia + "\n"
                  + " Found:\n" + _existingMedia);
        }
        // Both columns are key parts (positions 1 and 2) and there is no foreign key. Only the
        // versionId index is expected, since mediaId leads the key.
        final HashMap<String, TableInfo.Column> _columnsMediaToVersion = new HashMap<String, TableInfo.Column>(2);
        _columnsMediaToVersion.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaToVersion.put("versionId", new TableInfo.Column("versionId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaToVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaToVersion = new HashSet<TableInfo.Index>(1);
        _indicesMediaToVersion.add(new TableInfo.Index("index_mediaToVersion_versionId", false, Arrays.asList("versionId"), Arrays.asList("ASC")));
        final TableInfo _infoMediaToVersion = new TableInfo("mediaToVersion", _columnsMediaToVersion, _foreignKeysMediaToVersion, _indicesMediaToVersion);
        final TableInfo _existingMediaToVersion = TableInfo.read(db, "mediaToVersion");
        if (!_infoMediaToVersion.equals(_existingMediaToVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "mediaToVersion(app.db.entity.MediaVersionLink).\n"
                  + " Expected:\n" + _infoMediaToVersion + "\n"
                  + " Found:\n" + _existingMediaToVersion);
        }
        // TableInfo.Column has no field for AUTOINCREMENT, so that part of the categories
        // statement is not compared.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(4);
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("orderliness", new TableInfo.Column("orderliness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(app.db.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // Two key columns and nothing else: like the CREATE statement, the expected schema has no
        // foreign keys to categories or documents.
        final HashMap<String, TableInfo.Column> _columnsCategoriesToDocuments = new HashMap<String, TableInfo.Column>(2);
        _columnsCategoriesToDocuments.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriesToDocuments.put("documentId", new TableInfo.Column("documentId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoriesToDocuments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoriesToDocuments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoriesToDocuments = new TableInfo("categoriesToDocuments", _columnsCategoriesToDocuments, _foreignKeysCategoriesToDocuments, _indicesCategoriesToDocuments);
        final TableInfo _existingCategoriesToDocuments = TableInfo.read(db, "categoriesToDocuments");
        if (!_infoCategoriesToDocuments.equals(_existingCategoriesToDocuments)) {
          return new RoomOpenHelper.ValidationResult(false, "categoriesToDocuments(app.db.entity.CategoryRef).\n"
                  + " Expected:\n" + _infoCategoriesToDocuments + "\n"
                  + " Found:\n" + _existingCategoriesToDocuments);
        }
        // news has seven columns, of which only id, timestamp and isNew are not-null, and
        // versionId is expected without a foreign key.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(7);
        _columnsNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("versionId", new TableInfo.Column("versionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(db, "news");
        if (!_infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "news(app.db.entity.NewsEntity).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        // paks is keyed by the text column code at position 1, and five of its seven columns are
        // not-null.
        final HashMap<String, TableInfo.Column> _columnsPaks = new HashMap<String, TableInfo.Column>(7);
        _columnsPaks.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaks.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaks.put("isActivated", new TableInfo.Column("isActivated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaks.put("isValid", new TableInfo.Column("isValid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaks.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaks.put("isReader", new TableInfo.Column("isReader", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaks.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaks = new TableInfo("paks", _columnsPaks, _foreignKeysPaks, _indicesPaks);
        final TableInfo _existingPaks = TableInfo.read(db, "paks");
        if (!_infoPaks.equals(_existingPaks)) {
          return new RoomOpenHelper.ValidationResult(false, "paks(app.db.entity.PakEntity).\n"
                  + " Expected:\n" + _infoPaks + "\n"
                  + " Found:\n" + _existingPaks);
        }
        // search_history expects three columns, id, query and timestamp, all not-null.
        final HashMap<String, TableInfo.Column> _columnsSearchhistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchhistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchhistory.put("query", new TableInfo.Column("query", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchhistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchhistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchhistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchhistory = new TableInfo("search_history", _columnsSearchhistory, _foreignKeysSearchhistory, _indicesSearchhistory);
        final TableInfo _existingSearchhistory = TableInfo.read(db, "search_history");
        if (!_infoSearchhistory.equals(_existingSearchhistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(app.db.entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchhistory + "\n"
                  + " Found:\n" + _existingSearchhistory);
        }
        // social_networks expects five columns, with hint the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsSocialnetworks = new HashMap<String, TableInfo.Column>(5);
        _columnsSocialnetworks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSocialnetworks.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSocialnetworks.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSocialnetworks.put("hint", new TableInfo.Column("hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSocialnetworks.put("deprecated", new TableInfo.Column("deprecated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSocialnetworks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSocialnetworks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSocialnetworks = new TableInfo("social_networks", _columnsSocialnetworks, _foreignKeysSocialnetworks, _indicesSocialnetworks);
        final TableInfo _existingSocialnetworks = TableInfo.read(db, "social_networks");
        if (!_infoSocialnetworks.equals(_existingSocialnetworks)) {
          return new RoomOpenHelper.ValidationResult(false, "social_networks(app.db.entity.SocialNetworkEntity).\n"
                  + " Expected:\n" + _infoSocialnetworks + "\n"
                  + " Found:\n" + _existingSocialnetworks);
        }
        // statistics expects nine columns: id, type and timestamp are required, and param1 to
        // param6 are nullable.
        final HashMap<String, TableInfo.Column> _columnsStatistics = new HashMap<String, TableInfo.Column>(9);
        _columnsStatistics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("param1", new TableInfo.Column("param1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("param2", new TableInfo.Column("param2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("param3", new TableInfo.Column("param3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("param4", new TableInfo.Column("param4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("param5", new TableInfo.Column("param5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("param6", new TableInfo.Column("param6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatistics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatistics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatistics = new TableInfo("statistics", _columnsStatistics, _foreignKeysStatistics, _indicesStatistics);
        final TableInfo _existingStatistics = TableInfo.read(db, "statistics");
        if (!_infoStatistics.equals(_existingStatistics)) {
          return new RoomOpenHelper.ValidationResult(false, "statistics(app.db.entity.StatisticsRecordEntity).\n"
                  + " Expected:\n" + _infoStatistics + "\n"
                  + " Found:\n" + _existingStatistics);
        }
        // mediaLibraryDownloads expects six not-null columns keyed by downloadId.
        final HashMap<String, TableInfo.Column> _columnsMediaLibraryDownloads = new HashMap<String, TableInfo.Column>(6);
        _columnsMediaLibraryDownloads.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaLibraryDownloads.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaLibraryDownloads.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaLibraryDownloads.put("downloadedSize", new TableInfo.Column("downloadedSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaLibraryDownloads.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaLibraryDownloads.put("loadingStatus", new TableInfo.Column("loadingStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaLibraryDownloads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaLibraryDownloads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaLibraryDownloads = new TableInfo("mediaLibraryDownloads", _columnsMediaLibraryDownloads, _foreignKeysMediaLibraryDownloads, _indicesMediaLibraryDownloads);
        final TableInfo _existingMediaLibraryDownloads = TableInfo.read(db, "mediaLibraryDownloads");
        if (!_infoMediaLibraryDownloads.equals(_existingMediaLibraryDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "mediaLibraryDownloads(app.db.entity.MediaLibraryDownloadEntity).\n"
                  + " Expected:\n" + _infoMediaLibraryDownloads + "\n"
                  + " Found:\n" + _existingMediaLibraryDownloads);
        }
        // annotations is keyed by the uuid text, with markColor the only nullable column and no
        // foreign keys of its own.
        final HashMap<String, TableInfo.Column> _columnsAnnotations = new HashMap<String, TableInfo.Column>(5);
        _columnsAnnotations.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotations.put("annotationType", new TableInfo.Column("annotationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotations.put("markColor", new TableInfo.Column("markColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotations.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotations.put("syncState", new TableInfo.Column("syncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnotations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnnotations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnnotations = new TableInfo("annotations", _columnsAnnotations, _foreignKeysAnnotations, _indicesAnnotations);
        final TableInfo _existingAnnotations = TableInfo.read(db, "annotations");
        if (!_infoAnnotations.equals(_existingAnnotations)) {
          return new RoomOpenHelper.ValidationResult(false, "annotations(annotation.placed.AnnotationEntity).\n"
                  + " Expected:\n" + _infoAnnotations + "\n"
                  + " Found:\n" + _existingAnnotations);
        }
        // The column map uses sharing_name exactly as stored, and own, shared and version are
        // not-null integers.
        final HashMap<String, TableInfo.Column> _columnsAnnotationFolders = new HashMap<String, TableInfo.Column>(7);
        _columnsAnnotationFolders.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationFolders.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationFolders.put("own", new TableInfo.Column("own", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationFolders.put("shared", new TableInfo.Column("shared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationFolders.put("sharing_name", new TableInfo.Column("sharing_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationFolders.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationFolders.put("syncState", new TableInfo.Column("syncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnotationFolders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnnotationFolders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnnotationFolders = new TableInfo("annotationFolders", _columnsAnnotationFolders, _foreignKeysAnnotationFolders, _indicesAnnotationFolders);
        final TableInfo _existingAnnotationFolders = TableInfo.read(db, "annotationFolders");
        if (!_infoAnnotationFolders.equals(_existingAnnotationFolders)) {
          return new RoomOpenHelper.ValidationResult(false, "annotationFolders(annotation.placed.AnnotationFolderEntity).\n"
                  + " Expected:\n" + _infoAnnotationFolders + "\n"
                  + " Found:\n" + _existingAnnotationFolders);
        }
        // annotation_places expects eleven columns: the five position columns are nullable and the
        // rest are required.
        final HashMap<String, TableInfo.Column> _columnsAnnotationplaces = new HashMap<String, TableInfo.Column>(11);
        _columnsAnnotationplaces.put("annotationPlaceUuid", new TableInfo.Column("annotationPlaceUuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationplaces.put("annotationUuid", new TableInfo.Column("annotationUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationplaces.put("versionId", new TableInfo.Column("versionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationplaces.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationplaces.put("annotationPlaceSyncState", new TableInfo.Column("annotationPlaceSyncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationplaces.put("pageFromIndex", new TableInfo.Column("pageFromIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationplaces.put("pageToIndex", new TableInfo.Column("pageToIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationplaces.put("wordStartIndex", new TableInfo.Column("wordStartIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationplaces.put("wordEndIndex", new TableInfo.Column("wordEndIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationplaces.put("htmlPosition", new TableInfo.Column("htmlPosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationplaces.put("annotatedText", new TableInfo.Column("annotatedText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnotationplaces = new HashSet<TableInfo.ForeignKey>(2);
        // The annotations key cascades on delete, matching ON DELETE CASCADE in the CREATE
        // statement.
        _foreignKeysAnnotationplaces.add(new TableInfo.ForeignKey("annotations", "CASCADE", "NO ACTION", Arrays.asList("annotationUuid"), Arrays.asList("uuid")));
        // The versions key is NO ACTION for both delete and update. Changing it to CASCADE in the
        // CREATE statement without changing this entry would fail validation.
        _foreignKeysAnnotationplaces.add(new TableInfo.ForeignKey("versions", "NO ACTION", "NO ACTION", Arrays.asList("versionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAnnotationplaces = new HashSet<TableInfo.Index>(2);
        _indicesAnnotationplaces.add(new TableInfo.Index("index_annotation_places_annotationUuid", false, Arrays.asList("annotationUuid"), Arrays.asList("ASC")));
        // The versionId index is expected alongside the annotationUuid one, and both match CREATE
        // INDEX statements in createAllTables.
        _indicesAnnotationplaces.add(new TableInfo.Index("index_annotation_places_versionId", false, Arrays.asList("versionId"), Arrays.asList("ASC")));
        final TableInfo _infoAnnotationplaces = new TableInfo("annotation_places", _columnsAnnotationplaces, _foreignKeysAnnotationplaces, _indicesAnnotationplaces);
        final TableInfo _existingAnnotationplaces = TableInfo.read(db, "annotation_places");
        if (!_infoAnnotationplaces.equals(_existingAnnotationplaces)) {
          return new RoomOpenHelper.ValidationResult(false, "annotation_places(annotation.placed.AnnotationPlaceEntity).\n"
                  + " Expected:\n" + _infoAnnotationplaces + "\n"
                  + " Found:\n" + _existingAnnotationplaces);
        }
        // annotation_attachments expects six columns, with content the only nullable one, and no
        // foreign key or index.
        final HashMap<String, TableInfo.Column> _columnsAnnotationattachments = new HashMap<String, TableInfo.Column>(6);
        _columnsAnnotationattachments.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationattachments.put("annotationUuid", new TableInfo.Column("annotationUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationattachments.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationattachments.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationattachments.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationattachments.put("syncState", new TableInfo.Column("syncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnotationattachments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnnotationattachments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnnotationattachments = new TableInfo("annotation_attachments", _columnsAnnotationattachments, _foreignKeysAnnotationattachments, _indicesAnnotationattachments);
        final TableInfo _existingAnnotationattachments = TableInfo.read(db, "annotation_attachments");
        if (!_infoAnnotationattachments.equals(_existingAnnotationattachments)) {
          return new RoomOpenHelper.ValidationResult(false, "annotation_attachments(annotation.placed.AnnotationAttachment).\n"
                  + " Expected:\n" + _infoAnnotationattachments + "\n"
                  + " Found:\n" + _existingAnnotationattachments);
        }
        // Two key columns and one index on the second of them; no foreign keys are expected.
        final HashMap<String, TableInfo.Column> _columnsAnnotationFoldersToAnnotations = new HashMap<String, TableInfo.Column>(2);
        _columnsAnnotationFoldersToAnnotations.put("annotationUuid", new TableInfo.Column("annotationUuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnotationFoldersToAnnotations.put("annotationFolderUuid", new TableInfo.Column("annotationFolderUuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnotationFoldersToAnnotations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnnotationFoldersToAnnotations = new HashSet<TableInfo.Index>(1);
        _indicesAnnotationFoldersToAnnotations.add(new TableInfo.Index("index_annotationFoldersToAnnotations_annotationFolderUuid", false, Arrays.asList("annotationFolderUuid"), Arrays.asList("ASC")));
        final TableInfo _infoAnnotationFoldersToAnnotations = new TableInfo("annotationFoldersToAnnotations", _columnsAnnotationFoldersToAnnotations, _foreignKeysAnnotationFoldersToAnnotations, _indicesAnnotationFoldersToAnnotations);
        final TableInfo _existingAnnotationFoldersToAnnotations = TableInfo.read(db, "annotationFoldersToAnnotations");
        if (!_infoAnnotationFoldersToAnnotations.equals(_existingAnnotationFoldersToAnnotations)) {
          return new RoomOpenHelper.ValidationResult(false, "annotationFoldersToAnnotations(annotation.placed.AnnotationToAnnotationFolderEntity).\n"
                  + " Expected:\n" + _infoAnnotationFoldersToAnnotations + "\n"
                  + " Found:\n" + _existingAnnotationFoldersToAnnotations);
        }
        // Reached only when all 21 tables have matched; a valid result needs no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "515e6b0b40ab95cd4c4c250e7fb642ad", "fb12abf7cfcfb747a414f442febee2fa");
    // Builds the helper configuration from the builder's context and name; a null name gives an
    // in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in the configuration chooses the SQLite implementation behind the helper; this
    // class supplies only the callback and the name.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // RoomDatabase calls this during setup, and the tracker decides which observers to notify by
  // table name.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here is an FTS table with shadow tables, and the schema
    // declares no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same 21 tables as createAllTables. A table left out here would never be reported
    // as changed, so queries observing it would not re-run after writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "documents", "versions", "version_variants", "versions_loading", "pages", "pageToVersion", "media", "mediaToVersion", "categories", "categoriesToDocuments", "news", "paks", "search_history", "social_networks", "statistics", "mediaLibraryDownloads", "annotations", "annotationFolders", "annotation_places", "annotation_attachments", "annotationFoldersToAnnotations");
  }

  // Empties all 21 tables in one transaction while keeping the schema, then checkpoints and
  // compacts the file.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes
    // and VACUUM can take a long time.
    super.assertNotMainThread();
    // Opens the file if it is not yet open, which first runs the create, upgrade or open callbacks
    // above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // This delete already cascades into versions and, from there, into version_variants,
      // versions_loading and pageToVersion. The explicit deletes of those tables below still run
      // and clear any rows the cascade did not reach.
      _db.execSQL("DELETE FROM `documents`");
      _db.execSQL("DELETE FROM `versions`");
      _db.execSQL("DELETE FROM `version_variants`");
      _db.execSQL("DELETE FROM `versions_loading`");
      _db.execSQL("DELETE FROM `pages`");
      _db.execSQL("DELETE FROM `pageToVersion`");
      _db.execSQL("DELETE FROM `media`");
      _db.execSQL("DELETE FROM `mediaToVersion`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `categoriesToDocuments`");
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `paks`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `social_networks`");
      _db.execSQL("DELETE FROM `statistics`");
      _db.execSQL("DELETE FROM `mediaLibraryDownloads`");
      _db.execSQL("DELETE FROM `annotations`");
      _db.execSQL("DELETE FROM `annotationFolders`");
      _db.execSQL("DELETE FROM `annotation_places`");
      _db.execSQL("DELETE FROM `annotation_attachments`");
      _db.execSQL("DELETE FROM `annotationFoldersToAnnotations`");
      // Marks success only after every delete has run. If any delete throws, endTransaction rolls
      // all of them back and no table is cleared.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, as applicable, before the file maintenance below.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is therefore skipped when this connection is
      // still inside one, for example when clearAllTables was called within an outer transaction
      // that the endTransaction above did not end.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the space freed by the deletes is released.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation lists. Room looks up every
  // listed class among the converters given to the builder and fails setup if one is missing; an
  // empty list means that DAO needs none. The keys are the getters' return types, so
  // AnnotationStatusDao is paired with DocumentDao's list and VersionDao with PageDaoImpl's.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DownloadDao2, NewsDao and five more interfaces get empty lists, so Room checks no converters
    // for them.
    _typeConvertersMap.put(DownloadDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PakDao.class, PakDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StatisticsDao.class, StatisticsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VersionDao2.class, SearchHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AnnotationDao.class, AnnotationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AnnotationStatusDao.class, DocumentDao.getRequiredConverters());
    _typeConvertersMap.put(DownloadDao.class, VersionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LoadingInfoUpdater.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VersionRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VersionDao.class, PageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PageIdDao.class, SocialNetworkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AnnotationCacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VersionVariantDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PublicationDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so the builder is not asked for any.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // There are no automatic migrations, so a version step can only be covered by migrations added
  // on the builder or by a destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Uses double-checked lazy creation. After the first call, the unlocked read returns the cached
  // DownloadDaoImpl. Only first callers take the lock, and the second null check inside it lets
  // two threads racing on the first call share one instance. For example, threads A and B both
  // read null; A locks, builds and stores the object; B then locks, finds it set and returns A's
  // object. Every non-forwarding getter below follows the same pattern.
  @Override
  public DownloadDao2 mediaLibraryDownloadsDao() {
    if (_downloadDaoImpl != null) {
      return _downloadDaoImpl;
    } else {
      // Every getter locks on the database object itself, so first creations of different DAOs
      // also wait for one another.
      synchronized(this) {
        if(_downloadDaoImpl == null) {
          // The object is given this database and is never replaced afterwards in this class.
          _downloadDaoImpl = new DownloadDaoImpl(this);
        }
        return _downloadDaoImpl;
      }
    }
  }

  // newsDao returns one NewsDaoImpl per database object, built on the first call.
  @Override
  public NewsDao newsDao() {
    if (_newsDaoImpl != null) {
      return _newsDaoImpl;
    } else {
      synchronized(this) {
        if(_newsDaoImpl == null) {
          _newsDaoImpl = new NewsDaoImpl(this);
        }
        return _newsDaoImpl;
      }
    }
  }

  // pakDao hands out a single PakDaoImpl, whose required converters are those listed for PakDao in
  // getRequiredTypeConverters.
  @Override
  public PakDao pakDao() {
    if (_pakDaoImpl != null) {
      return _pakDaoImpl;
    } else {
      synchronized(this) {
        if(_pakDaoImpl == null) {
          _pakDaoImpl = new PakDaoImpl(this);
        }
        return _pakDaoImpl;
      }
    }
  }

  // statisticsDao hands out a single StatisticsDaoImpl, whose converter list is registered under
  // StatisticsDao.
  @Override
  public StatisticsDao statisticsDao() {
    if (_statisticsDaoImpl != null) {
      return _statisticsDaoImpl;
    } else {
      synchronized(this) {
        if(_statisticsDaoImpl == null) {
          _statisticsDaoImpl = new StatisticsDaoImpl(this);
        }
        return _statisticsDaoImpl;
      }
    }
  }

  // searchHistoryDao returns a SearchHistoryDaoImpl typed as VersionDao2, the key under which its
  // converters are registered.
  @Override
  public VersionDao2 searchHistoryDao() {
    if (_searchHistoryDaoImpl != null) {
      return _searchHistoryDaoImpl;
    } else {
      synchronized(this) {
        if(_searchHistoryDaoImpl == null) {
          _searchHistoryDaoImpl = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDaoImpl;
      }
    }
  }
  // annotationDao shares one AnnotationDaoImpl among all callers.
  @Override
  public AnnotationDao annotationDao() {
    if (_annotationDaoImpl != null) {
      return _annotationDaoImpl;
    } else {
      synchronized(this) {
        if(_annotationDaoImpl == null) {
          _annotationDaoImpl = new AnnotationDaoImpl(this);
        }
        return _annotationDaoImpl;
      }
    }
  }

  // Backed by the DocumentDao object. documentDao forwards here, so both names return that one
  // instance.
  @Override
  public AnnotationStatusDao annotationStatusDao() {
    if (_documentDao != null) {
      return _documentDao;
    } else {
      synchronized(this) {
        if(_documentDao == null) {
          _documentDao = new DocumentDao(this);
        }
        return _documentDao;
      }
    }
  }

  // Backed by VersionDaoImpl. versionDao forwards here, so both names share one instance.
  @Override
  public DownloadDao downloadDao() {
    if (_versionDaoImpl != null) {
      return _versionDaoImpl;
    } else {
      synchronized(this) {
        if(_versionDaoImpl == null) {
          _versionDaoImpl = new VersionDaoImpl(this);
        }
        return _versionDaoImpl;
      }
    }
  }

  // loadingInfoDao returns a VersionLoadingDaoImpl typed as LoadingInfoUpdater, created once.
  @Override
  public LoadingInfoUpdater loadingInfoDao() {
    if (_versionLoadingDaoImpl != null) {
      return _versionLoadingDaoImpl;
    } else {
      synchronized(this) {
        if(_versionLoadingDaoImpl == null) {
          _versionLoadingDaoImpl = new VersionLoadingDaoImpl(this);
        }
        return _versionLoadingDaoImpl;
      }
    }
  }

  // mediaDao returns a MediaDaoImpl typed as VersionRepository, created once.
  @Override
  public VersionRepository mediaDao() {
    if (_mediaDaoImpl != null) {
      return _mediaDaoImpl;
    } else {
      synchronized(this) {
        if(_mediaDaoImpl == null) {
          _mediaDaoImpl = new MediaDaoImpl(this);
        }
        return _mediaDaoImpl;
      }
    }
  }

  // Backed by PageDaoImpl. versionPageDao forwards here and gets the same object.
  @Override
  public VersionDao pageDao() {
    if (_pageDaoImpl != null) {
      return _pageDaoImpl;
    } else {
      synchronized(this) {
        if(_pageDaoImpl == null) {
          _pageDaoImpl = new PageDaoImpl(this);
        }
        return _pageDaoImpl;
      }
    }
  }

  // socialNetworksDao returns a SocialNetworkDaoImpl typed as PageIdDao, created once.
  @Override
  public PageIdDao socialNetworksDao() {
    if (_socialNetworkDaoImpl != null) {
      return _socialNetworkDaoImpl;
    } else {
      synchronized(this) {
        if(_socialNetworkDaoImpl == null) {
          _socialNetworkDaoImpl = new SocialNetworkDaoImpl(this);
        }
        return _socialNetworkDaoImpl;
      }
    }
  }

  // Backed by CategoryDaoImpl. notesDao and annotationCacheDao both forward here, so all three
  // names share one object.
  @Override
  public AnnotationCacheDao categoryDao() {
    if (_categoryDaoImpl != null) {
      return _categoryDaoImpl;
    } else {
      synchronized(this) {
        if(_categoryDaoImpl == null) {
          _categoryDaoImpl = new CategoryDaoImpl(this);
        }
        return _categoryDaoImpl;
      }
    }
  }

  // versionVariantDao returns a single VersionVariantDaoImpl.
  @Override
  public VersionVariantDao versionVariantDao() {
    if (_versionVariantDaoImpl != null) {
      return _versionVariantDaoImpl;
    } else {
      synchronized(this) {
        if(_versionVariantDaoImpl == null) {
          _versionVariantDaoImpl = new VersionVariantDaoImpl(this);
        }
        return _versionVariantDaoImpl;
      }
    }
  }

  // publicationDao returns a single PublicationDaoImpl, the last of the fifteen cached objects.
  @Override
  public PublicationDao publicationDao() {
    if (_publicationDaoImpl != null) {
      return _publicationDaoImpl;
    } else {
      synchronized(this) {
        if(_publicationDaoImpl == null) {
          _publicationDaoImpl = new PublicationDaoImpl(this);
        }
        return _publicationDaoImpl;
      }
    }
  }

  // Forwards instead of keeping its own field, so this getter never hands out a second DocumentDao
  // object.
  @Override
  public AnnotationStatusDao documentDao() {
    return annotationStatusDao();
  }

  // Forwards to downloadDao, so the cached VersionDaoImpl is shared rather than duplicated.
  @Override
  public DownloadDao versionDao() {
    return downloadDao();
  }

  // Forwards to pageDao, so both names return the same PageDaoImpl.
  @Override
  public VersionDao versionPageDao() {
    return pageDao();
  }

  // Forwards to categoryDao; it is one of that getter's two aliases.
  @Override
  public AnnotationCacheDao notesDao() {
    return categoryDao();
  }

  // The second alias of categoryDao: both aliases and categoryDao return one CategoryDaoImpl.
  @Override
  public AnnotationCacheDao annotationCacheDao() {
    return categoryDao();
  }
}
