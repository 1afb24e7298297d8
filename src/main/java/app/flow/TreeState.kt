/*
 * Copies a legacy file-based library into the local database and key-value stores, then deletes
 * the legacy files. refreshSession drives the copy on the IO dispatcher. It first upgrades the
 * legacy storage, then copies versions and documents, applies locales, accounts, annotations and
 * news, and finally removes the legacy files. The private mapping functions turn each legacy model
 * into its entity. The file-level extension functions forward those entities to the DAO methods.
 * loadingState is true only while the copy runs, and isActive reports whether the legacy database
 * file is still present.
 */
package app.flow

import javax.inject.Inject

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.data2.SessionState
import app.core.LegacyApplication as Application2
import app.db.entity.CategoryEntity
import app.db.entity.CategoryRef
import app.db.entity.DocumentEntity
import app.db.entity.DocumentType
import app.db.entity.MediaEntity
import app.db.entity.MediaVersionLink
import app.db.entity.NewsEntity
import app.db.entity.PageEntity
import app.db.entity.PageToVersionEntity
import app.db.entity.PakEntity
import app.db.entity.VersionEntity
import app.db.entity.VersionVariantEntity
import app.model2.CoverLoadingStatus
import app.model2.DocumentFormat
import app.model2.LoadingStatus
import app.model2.PageInfo
import app.model2.SyncState
import annotation.placed.AnnotationAttachment
import annotation.placed.AnnotationEntity
import annotation.placed.AnnotationPlaceEntity
import annotation.placed.AnnotationToAnnotationFolderEntity
import annotation.placed.AnnotationType
import annotation.placed.AnnotationFolderEntity as LibraryError
import annotation.placed.MarkColor
import app.storage.ApiTokensStore
import prefs.LegacyPreferences
import app.store.ApiTokensStore as ReaderAccountStateStore
import app.core.UserPreferencesStore
import app.data.AnnotationCacheDao
import app.data.AnnotationDao
import app.data.DownloadDao
import app.data.NewsDao
import app.data.PakDao
import app.data.VersionDao as PageDao
import app.data.VersionRepository as MediaDao
import de.peltetro.lookup.data.source.local.AppDatabase as LookupDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.io.File
import com.cyvotra.mylbw.api.UpgradeException
import com.cyvotra.mylbw.api.impl.dto.ReaderLoginProvider
import com.cyvotra.mylbw.model.Annotation
import com.cyvotra.mylbw.model.AnnotationContent
import com.cyvotra.mylbw.model.AnnotationPlace
import com.cyvotra.mylbw.model.Category
import com.cyvotra.mylbw.model.Document
import com.cyvotra.mylbw.model.EmbeddedMedia
import com.cyvotra.mylbw.model.Group
import com.cyvotra.mylbw.model.News
import com.cyvotra.mylbw.model.Pak
import com.cyvotra.mylbw.model.Version

/**
 * SessionState and LibrarySyncer are served by the same instance. Their overrides expose
 * fileStorage, the localMode flag and the loading flag.
 */
class TreeState @Inject constructor(

    private val context: Context,
    internal val localMode: Boolean,
    private val database: LookupDatabase,
    private val readerAccountStateStore: ReaderAccountStateStore,
    private val apiTokensStore: ApiTokensStore,
    private val userPreferencesStore: UserPreferencesStore,
    private val json: Json
) : SessionState, LibrarySyncer {

    /**
     * Set and cleared only by refreshSession, and exposed unchanged through observeSession.
     */
    private val loadingState = MutableStateFlow(false)

    /**
     * Properties and init blocks run in declaration order, so LegacyPreferences is initialized
     * before fileStorage is built below.
     */
    init {
        LegacyPreferences.init(context)
    }

    /**
     * getExternalFilesDir may return null when shared storage is unavailable, in which case
     * setSettingsFile receives null.
     */
    internal val fileStorage = Application2().apply {
        setSettingsFile(context.getExternalFilesDir(null)?.absolutePath)
    }

    /**
     * The date is stored as epoch milliseconds, and the last field receives the negation of
     * isViewed, so an unviewed item is passed as true.
     */
    private fun newsToDto(news: News) = NewsEntity(
        news.id,
        news.date.time,
        news.title,
        news.shortContent,
        news.filterVersion,
        news.filterCategory,
        !news.isViewed
    )

    private fun pakToDto(pak: Pak) = PakEntity(
        pak.login,
        pak.password,
        pak.isActivated,
        pak.isValid,
        pak.isBlocked,
        pak.isReader,
        pak.error
    )

    /**
     * Fields with no legacy counterpart are filled with fixed 0, false, null or "" values. A type
     * code outside 1..7, for example 9, maps to null and falls back to DocumentType.LBW.
     */
    private fun versionToDto(version: Version) = VersionEntity(
        version.versionId,
        version.documentId,
        0,
        false,
        version.isConcurrentOnly,
        version.title,
        version.titleshort,
        version.subtitle,
        version.description,
        null,
        version.edition,
        version.editionShort,
        version.authors,
        version.isbn,
        null,
        false,
        false,
        version.isPrintShop,
        version.publisherName,
        "",
        version.series,
        version.documentType.toShort().toDocumentType() ?: DocumentType.LBW,
        version.isOnDesk,
        if (version.isCoverDownloaded) CoverLoadingStatus.LOADED else CoverLoadingStatus.NONE
    )

    /**
     * Every variant is written as PDF. Only DOWNLOADED becomes LoadedStatus. The last seen page is
     * lowered by one and clamped, so 5 gives 4 while 0 or 1 both give 0.
     */
    private fun versionToStateDto(version: Version) = VersionVariantEntity(
        version.versionId,
        DocumentFormat.PDF,
        version.isOwner,
        version.isTrialReading,
        version.size,
        version.trialSize,
        if (version.state == Version.VersionState.DOWNLOADED) LoadingStatus.LoadedStatus else LoadingStatus.NoneStatus,
        version.pageCount.toLong(),
        maxOf(version.lastSeenPage - 1, 0),
        null
    )

    /**
     * The copy runs in a fixed order: annotations, places, contents, groups, then
     * annotation-to-group links. userPreferencesStore is updated only after all of them are
     * inserted.
     */
    private suspend fun syncAnnotations() {
        fileStorage.container.annotationDao().all.map { annotationToDto(it) }
            .let { database.annotationDao().insertAnnotations(*it.toTypedArray()) }
        fileStorage.container.annotationPlaceDao().all.map { annotationPlaceToDto(it) }
            .let { database.annotationDao().insertAnnotationPlaces(*it.toTypedArray()) }
        // mapNotNull drops any content whose type annotationContentToDto cannot map, so those
        // attachments are never inserted.
        fileStorage.container.annotationContentDao().all
            .mapNotNull { annotationContentToDto(it) }
            .let { database.annotationDao().insertAnnotationContents(*it.toTypedArray()) }
        fileStorage.container.groupDao().all.map { groupToDto(it) }
            .let { database.annotationDao().insertGroups(*it.toTypedArray()) }
        fileStorage.container.annotationDao().annotationToGroups()
            .map { AnnotationToAnnotationFolderEntity(it.annotationUuid, it.groupUuid) }
            .let { database.annotationDao().insertAnnotationToGroups(*it.toTypedArray()) }
        userPreferencesStore.updateData(GroupUuidUpdater(this))
    }

    private suspend fun syncVersions() {
        // documents is nullable. When it is null the ?. chain below skips the document insert
        // entirely.
        val documents = fileStorage.library.documents
        val notifications = fileStorage.library.readRightNotifications
        // If two notifications share a documentId, associate keeps the last one.
        val notMap = notifications.associate { it.documentId to it }

        // A document without a notification gets a null read-right end, and otherwise gets the end
        // date in milliseconds.
        documents?.map {
            documentToDto(it, notMap[it.documentId]?.readRightEndDate?.time)
        }?.let { database.documentDao().insertDocuments(*it.toTypedArray()) }

        // the whole version list is inserted once per version
        val versions = fileStorage.library.versions
        versions.forEach { _ ->
            versions.map { v -> versionToDto(v) }
                .let { database.versionDao().insertVersions(*it.toTypedArray()) }
        }

        versions.forEach { _ ->
            versions.map { v -> versionToStateDto(v) }
                .let { database.versionDao().insertVersionStates(*it.toTypedArray()) }
        }

        // Pages and their positions are read separately and handed to insertPages as two lists in
        // one call.
        val pages = fileStorage.container.pageDao().all
        val pagePositions = fileStorage.container.pagePositionDao().all
        database.pageDao().insertPages(
            pages.map {
                PageEntity(
                    it.pageId,
                    it.documentId,
                    if (it.isDownloaded) CoverLoadingStatus.LOADED else CoverLoadingStatus.NONE
                )
            },
            pagePositions.map {
                // Each position's info string is decoded as JSON into PageInfo. A malformed string
                // throws out of refreshSession before deleteLocalFiles runs, so the legacy files
                // stay in place.
                PageToVersionEntity(
                    it.pageId,
                    it.versionId,
                    it.position,
                    json.decodeFromString<PageInfo>(it.info)
                )
            }
        )

        // embeddedMediaDao is queried twice, once for media rows and once for media-to-version
        // links.
        database.mediaDao().insertMedia(fileStorage.container.embeddedMediaDao().all.map { it.mediaToDto() })
        database.mediaDao().insertMediaToVersions(
            fileStorage.container.embeddedMediaDao().mediaToVersions()
                .map { MediaVersionLink(it.mediaId, it.versionId) }
        )
        // Categories are inserted before their document links.
        database.categoryDao().insertCategories(*fileStorage.container.categoryDao().all.map { it.categoryToDto() }
            .toTypedArray())
        database.categoryDao().insertCategoryToDocuments(
            *fileStorage.container.categoryDao().categoryToDocuments()
                .map { CategoryRef(it.categoryId, it.documentId) }.toTypedArray()
        )
    }

    private suspend fun syncNews() {
        database.newsDao().insertNews(*fileStorage.container.newsDao().all.map { newsToDto(it) }.toTypedArray())
    }

    private suspend fun syncAccounts() {
        // Every pak from the legacy account list is inserted, password included.
        database.pakDao().insertPaks(*fileStorage.accounts.pakList.map { pakToDto(it) }.toTypedArray())
        val login = fileStorage.installation.login
        val loginProvider = fileStorage.installation.loginProvider
        val readerAvailable = fileStorage.installation.isReaderAvailable
        // An explicit installation error wins. Without one, a missing reader yields the key
        // "reader.is.missing.in.installation", and an available reader with no error yields null.
        val readerError = fileStorage.installation.readerError
            ?: if (!readerAvailable) "reader.is.missing.in.installation" else null
        // Read before the clear() call below, which runs when an API token is present.
        val accountName = LegacyPreferences.getAccountName()
        // Without a login, the reader account store is left untouched.
        if (login != null) {
            readerAccountStateStore.updateData(
                LoginRequestBuilder(login, loginProvider, this, accountName, readerAvailable, readerError)
            )
        }
        // The token is stored first, and only then are the legacy preferences cleared. When no
        // token exists, nothing is cleared.
        LegacyPreferences.getApiToken()?.let {
            apiTokensStore.updateData(LookupAction(it))
            LegacyPreferences.clear()
        }
    }

    // applies the stored language tags as application locales
    private fun initLogging() {
        // The !! throws if no language tags are stored. An empty string leaves the current locales
        // unchanged. refreshSession calls this before syncAccounts, so the tags are read before
        // LegacyPreferences.clear() can run.
        LegacyPreferences.getLanguageTags()!!.takeIf { it.isNotEmpty() }
            ?.let { AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(it)) }
    }

    /**
     * The Boolean results of delete() are ignored, so a missing or undeletable file does not stop
     * the session refresh.
     */
    private fun deleteLocalFiles() {
        getDbFile().delete()
        getPropertiesFile().delete()
    }

    /**
     * Only codes 1 through 7 have a type, and every other value returns null. Both callers then
     * substitute DocumentType.LBW.
     */
    private fun Short.toDocumentType(): DocumentType? {
        return when (this.toInt()) {
            1 -> DocumentType.LBW
            2 -> DocumentType.NEWSPAPER
            3 -> DocumentType.JOURNAL
            4 -> DocumentType.BOOK
            5 -> DocumentType.CATALOG
            6 -> DocumentType.PROSPECT
            7 -> DocumentType.MANUAL
            else -> null
        }
    }

    /**
     * isActive checks for this file, so once deleteLocalFiles removes it the legacy data is no
     * longer reported as active.
     */
    private fun getDbFile(): File {
        return File(context.getExternalFilesDir(null), "db.mv.db")
    }

    /**
     * The child path begins with a separator, but java.io.File still resolves it under the
     * external files directory.
     */
    private fun getPropertiesFile(): File {
        return File(
            context.getExternalFilesDir(null),
            "/application.properties"
        )
    }

    /**
     * The finally block resets the flag even when a step throws, so observers never stay stuck on
     * true. The storage upgrade must run first so that every later read sees the upgraded data.
     */
    override suspend fun refreshSession() = withContext(Dispatchers.IO) {
        loadingState.value = true
        try {
            reloadStorageSafely()
            syncVersions()
            initLogging()
            syncAccounts()
            syncAnnotations()
            syncNews()
            // Runs only if every preceding step finished without an exception.
            deleteLocalFiles()
        } finally {
            loadingState.value = false
        }
    }

    /**
     * Reflects only whether the legacy database file is present, not whether a refresh is in
     * progress.
     */
    override fun isActive(): Boolean = getDbFile().exists()

    override fun observeSession(): Flow<Boolean> = loadingState

    /**
     * The provider type's remoteId takes precedence over providerId. The chosen string is parsed
     * leniently, so "42" gives 42 while "abc" or a null provider gives null.
     */
    internal fun parseRemoteId(p: ReaderLoginProvider?): Long? =
        (p?.type?.remoteId ?: p?.providerId)?.toLongOrNull()

    /**
     * Only UpgradeException is caught and printed, and the copy then goes on with the storage as
     * it stands. Any other exception propagates to refreshSession.
     */
    private fun reloadStorageSafely() {
        try {
            fileStorage.upgrade()
        } catch (e: UpgradeException) {
            // non fatal
            e.printStackTrace()
        }
    }

    /**
     * An unmapped content type makes the whole function return null through the elvis return,
     * rather than building an attachment. The sync state checks run in order, so New wins over
     * Modified and Modified wins over Deleted. For example, an item flagged both modified and
     * deleted becomes Modified.
     */
    private fun annotationContentToDto(content: AnnotationContent): AnnotationAttachment? { return run {
        AnnotationAttachment(
            content.uuid,
            content.annotationUuid,
            when (content.type) {
                AnnotationContent.ContentType.Text -> AnnotationAttachment.AttachmentContentType.Text
                AnnotationContent.ContentType.Image -> AnnotationAttachment.AttachmentContentType.Image
                AnnotationContent.ContentType.Sound -> AnnotationAttachment.AttachmentContentType.Audio
                AnnotationContent.ContentType.URL -> AnnotationAttachment.AttachmentContentType.Link
                AnnotationContent.ContentType.PDF -> AnnotationAttachment.AttachmentContentType.PDF
                AnnotationContent.ContentType.GaDrawing -> AnnotationAttachment.AttachmentContentType.GaDrawing
                AnnotationContent.ContentType.GaText -> AnnotationAttachment.AttachmentContentType.GaText
                else -> null
            } ?: return null,
            content.note,
            content.updateTime.time,
            when {
                content.isNew || content.isNeedUpdate -> SyncState.New
                content.isModified -> SyncState.Modified
                content.isDeleted -> SyncState.Deleted
                else -> SyncState.UpToDate
            }
        )
    } }

    /**
     * The same sync precedence as for attachments applies: isNew or isNeedUpdate first, then
     * isModified, then isDeleted, else UpToDate.
     */
    private fun groupToDto(group: Group) = LibraryError(
        group.uuid,
        group.name,
        group.isMaster,
        group.isShared,
        group.shareName,
        group.version.toLong(),
        when {
            group.isNew || group.isNeedUpdate -> SyncState.New
            group.isModified -> SyncState.Modified
            group.isDeleted -> SyncState.Deleted
            else -> SyncState.UpToDate
        }
    )

    /**
     * The sync state follows the same precedence. The field between endWord and annotatedText is
     * always null.
     */
    private fun annotationPlaceToDto(place: AnnotationPlace) = AnnotationPlaceEntity(
        place.uuid,
        place.annotationUuid,
        place.versionId,
        place.updateTime.time,
        when {
            place.isNew || place.isNeedUpdate -> SyncState.New
            place.isModified -> SyncState.Modified
            place.isDeleted -> SyncState.Deleted
            else -> SyncState.UpToDate
        },
        place.startPage,
        place.endPage,
        place.startWord,
        place.endWord,
        null,
        place.annotatedText
    )

    /**
     * Any unlisted type falls back to MARKED, Red maps to PINK, and an unlisted color gives null.
     * Unlike the other mappers, isForceSync also forces SyncState.New.
     */
    private fun annotationToDto(a: Annotation) = AnnotationEntity(
        a.uuid,
        when (a.type) {
            Annotation.AnnotationType.Mark -> AnnotationType.MARKED
            Annotation.AnnotationType.Crossed -> AnnotationType.STRIKETHROUGH
            Annotation.AnnotationType.Underline -> AnnotationType.UNDERLINE
            Annotation.AnnotationType.AnnotTypeBookmark -> AnnotationType.BOOKMARK
            Annotation.AnnotationType.GRAPHICAL -> AnnotationType.GRAPHIC
            else -> AnnotationType.MARKED
        },
        when (a.color) {
            Annotation.AnnotationColor.Yellow -> MarkColor.YELLOW
            Annotation.AnnotationColor.Green -> MarkColor.GREEN
            Annotation.AnnotationColor.Red -> MarkColor.PINK
            Annotation.AnnotationColor.Blue -> MarkColor.BLUE
            else -> null
        },
        a.updateTime.time,
        when {
            a.isNew || a.isNeedUpdate || a.isForceSync -> SyncState.New
            a.isModified -> SyncState.Modified
            a.isDeleted -> SyncState.Deleted
            else -> SyncState.UpToDate
        }
    )

    /**
     * A remoteId of -1 is stored as null, and any other value is kept.
     */
    private fun Category.categoryToDto() = CategoryEntity(
        id,
        if (remoteId == -1L) null else remoteId,
        order,
        name
    )

    /**
     * Media with isDownloaded set are marked LOADED, and all others NONE.
     */
    private fun EmbeddedMedia.mediaToDto() = MediaEntity(
        mediaId,
        documentId,
        if (isDownloaded) CoverLoadingStatus.LOADED else CoverLoadingStatus.NONE
    )

    /**
     * The notification end date is passed in by the caller. An unknown type code falls back to
     * LBW, as in versionToDto.
     */
    private fun documentToDto(document: Document, readRightEnd: Long?) = DocumentEntity(
        document.documentId,
        0,
        document.sort,
        false,
        readRightEnd,
        document.title,
        document.titleshort,
        "",
        document.description,
        document.authors,
        document.isbn,
        document.documentType.toShort().toDocumentType() ?: DocumentType.LBW,
        document.language,
        document.series,
        null,
        document.extension,
        document.isArchive,
        document.archiveName,
        null,
        document.isSingleCover,
        if (document.isCoverDownloaded) CoverLoadingStatus.LOADED else CoverLoadingStatus.NONE
    )

    /**
     * Returns the same fileStorage instance that the sync steps read from.
     */
    override val session: Application2
        get() = fileStorage

    override fun isLocalMode(): Boolean = localMode

    /**
     * Delegates to parseRemoteId, so it gives the same remoteId-then-providerId choice and the
     * same null on non-numeric input.
     */
    override fun providerIdFor(provider: ReaderLoginProvider): Long? = parseRemoteId(provider)

}

// The Room DAO calls of the migration, under the names it uses.

private suspend fun AnnotationDao.insertAnnotations(vararg annotations: AnnotationEntity) =
    insertAnnotations(arrayOf(*annotations))

/**
 * Each wrapper spreads its vararg into a fresh array, because the DAO methods it calls take
 * arrays.
 */
private suspend fun AnnotationDao.insertAnnotationPlaces(vararg places: AnnotationPlaceEntity) =
    insertAnnotationFolders(arrayOf(*places))

private suspend fun AnnotationDao.insertAnnotationContents(vararg contents: AnnotationAttachment) =
    insertAttachments(arrayOf(*contents))

private suspend fun AnnotationDao.insertGroups(vararg groups: LibraryError) =
    insertFolders(arrayOf(*groups))

private suspend fun AnnotationDao.insertAnnotationToGroups(vararg links: AnnotationToAnnotationFolderEntity) =
    insertAnnotationAttachments(arrayOf(*links))

private suspend fun DownloadDao.insertVersions(vararg versions: VersionEntity) =
    insertPageEntities(*versions)

private suspend fun DownloadDao.insertVersionStates(vararg variants: VersionVariantEntity) =
    insertVersionsArray(*variants)

/**
 * Positions are passed before pages, which is the argument order updatePages takes.
 */
private suspend fun PageDao.insertPages(pages: List<PageEntity>, positions: List<PageToVersionEntity>) =
    updatePages(positions, pages)

/**
 * The list is forwarded unchanged.
 */
private suspend fun MediaDao.insertMedia(media: List<MediaEntity>) = saveVersions(media)

private suspend fun MediaDao.insertMediaToVersions(links: List<MediaVersionLink>) = removeVersions(links)

private suspend fun AnnotationCacheDao.insertCategories(vararg categories: CategoryEntity) =
    insertCachedAnnotations(arrayOf(*categories))

private suspend fun AnnotationCacheDao.insertCategoryToDocuments(vararg links: CategoryRef) =
    insertCachedFolders(arrayOf(*links))

private suspend fun NewsDao.insertNews(vararg news: NewsEntity) = insertAll(arrayOf(*news))

/**
 * The inner call passes an array and resolves to the DAO's own insertPaks member, because members
 * take precedence over extensions of the same name.
 */
private suspend fun PakDao.insertPaks(vararg paks: PakEntity) = insertPaks(arrayOf(*paks))
