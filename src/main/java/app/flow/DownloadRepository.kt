/*
 * Fetches media-library trees, links, file ids and search results from MediaApi, queues file
 * downloads with Android's DownloadManager and keeps one database record per queued download
 * through DownloadDao2. Successful tree fetches are cached in memory per id, and saveDownload
 * combines a fresh search with that cached tree. As soon as it is built, the repository launches a
 * coroutine in the injected scope that collects a flow driven by the count of active downloads.
 * The DownloadManager, the DAO and the tree cache are shared by all methods. Queued downloads are
 * removed from DownloadManager before their database rows are deleted.
 */
package app.flow

import javax.inject.Inject

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import annotation.result.MediaFileResponse
import app.api.MediaLibrarySearchRequestBody
import app.api.MediaApi
import app.auth2.AuthInterceptor
import app.auth2.TokenState
import app.data.DownloadDao2
import app.data2.DownloadDao
import app.data2.MediaSource
import app.data2.TokenStore
import app.db.entity.MediaLibraryDownloadEntity
import app.domain.result.Result
import app.domain.result.toSuccess as asSuccess
import app.media2.AppFileStorage
import app.model2.MediaTree as CachedMediaList
import app.model2.DocumentFormat
import app.model2.MediaFileDownload as DownloadRecord
import app.model2.DownloadStatus
import app.model2.SearchResult as MediaFile
import app.model2.MediaEntry as MediaItem
import dto.MediaLibrarySearchResultDTO
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The injected coroutineScope is not kept as a property; init uses it once to launch the status
 * collection, so that collection runs as long as the scope does.
 */
class DownloadRepository @Inject constructor(
    private val mediaApi: MediaApi,
    private val apiRoot: String,
    internal val mediaLibraryDownloadsDao: DownloadDao2,
    private val context: Context,
    private val apiTokensRepository: TokenStore,
    private val registrationRepository: MediaSource,
    coroutineScope: CoroutineScope
) : DownloadDao {
    internal val downloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * distinctUntilChanged skips repeated equal counts, so an unchanged count does not restart the
     * transform; transformLatest cancels the running PollSelector block whenever a different count
     * arrives.
     */
    internal val downloadsFlow = mediaLibraryDownloadsDao.getActiveDownloadsCount()
        .distinctUntilChanged()
        .transformLatest(PollSelector())

    /**
     * Property initializers and init blocks run in declaration order, so downloadManager and
     * downloadsFlow must stay declared above this block or startStatusUpdates would read them
     * before they are set.
     */
    init {
        startStatusUpdates(coroutineScope)
    }

    // Cached library listings, keyed by the id they were fetched for; a null value marks an invalidated entry.
    private val pendingCache = mutableMapOf<Long, CachedMediaList?>()

    override fun observeDownloads(): Flow<List<DownloadRecord>> =
        ItemListFlow(mediaLibraryDownloadsDao.getAll())

    override fun cancelDownload(downloadId: Long) {
        pendingCache[downloadId] = null
    }

    override suspend fun resumeDownload(
        key: Long,
        host: DocumentFormat
    ): Result<CachedMediaList> =
        pendingCache[key]?.asSuccess()
            ?: mediaApi.fetchMediaTree(RequestAuth.TokenState(key, host))
                .map { list ->
                    val items = list.tree.mapNotNull { it.toDomain() }
                    // Date(Long) reads modifiedAt as milliseconds since the epoch.
                    val modifiedAt = Date(list.modifiedAt)
                    CachedMediaList(items, modifiedAt)
                }.also {
                    // Only successful results are cached, so a failed fetch is retried on the next
                    // call for the same key.
                    if (it is Result.Success) {
                        pendingCache[key] = it.value
                    }
                }

    override suspend fun insertDownload(
        refreshState: Long,
        host: DocumentFormat,
        itemId: Long
    ): Result<String> =
        mediaApi.fetchDocumentLink(itemId, RequestAuth.TokenState(refreshState, host))
            .map { it.url }

    override suspend fun findDownload(
        refreshState: Long,
        host: DocumentFormat,
        query: String
    ): Result<Long> =
        mediaApi.fetchFileId(query, RequestAuth.TokenState(refreshState, host))
            .map { it.id }

    override suspend fun deleteDownload(
        refreshState: Long,
        host: DocumentFormat
    ): Result<Boolean> =
        mediaApi.treeExists(RequestAuth.TokenState(refreshState, host))
            .map { it.exists }

    /**
     * flatMap means that when the search fails, the tree is never loaded and that failure is
     * returned; otherwise the search hits are matched against the tree on Dispatchers.Default by
     * saveMediaItems.
     */
    override suspend fun saveDownload(
        refreshState: Long,
        host: DocumentFormat,
        query: String
    ): Result<List<MediaItem>> =
        mediaApi.searchMediaLibrary(
            MediaLibrarySearchRequestBody(query),
            RequestAuth.TokenState(refreshState, host)
        ).flatMap { items ->
            resumeDownload(refreshState, host).map { cached ->
                saveMediaItems(cached, items)
            }
        }

    /**
     * Only the first entry of the returned files is mapped to the app model.
     */
    override suspend fun updateDownload(
        refreshState: Long,
        host: DocumentFormat,
        itemId: Long
    ): Result<MediaFile> =
        mediaApi.fetchFiles(itemId.toString(), RequestAuth.TokenState(refreshState, host))
            .map { it.first().file }

    override suspend fun deleteDownloads(file: MediaFile.FileResult) {
        withContext(Dispatchers.IO) {
            // first() takes one snapshot of the records for this file id instead of observing the
            // flow, so the loop ends after removing the records present at that moment.
            val downloads = mediaLibraryDownloadsDao.observeDownload(file.id).first()
            downloads.forEach { download ->
                removeDownload(download.toModel())
            }
        }
    }

    /**
     * Unlike removeDownload, this drops the DownloadManager entry and the database row but leaves
     * any file on disk untouched.
     */
    override suspend fun loadDownload(downloadId: Long) {
        downloadManager.remove(downloadId)
        deleteRecords(longArrayOf(downloadId))
    }

    internal suspend fun saveRecords(vararg records: DownloadRecord) {
        mediaLibraryDownloadsDao.insertAll(*records.map(MediaLibraryDownloadEntity.Factory::fromRecord).toTypedArray())
    }

    override fun observeDownload(id: Long): Flow<DownloadRecord?> =
        FirstItemFlow(mediaLibraryDownloadsDao.observeDownload(id))

    override suspend fun saveDownloadPart(
        file: MediaFile.FileResult,
        refPath: Long,
        host: DocumentFormat
    ): Long {
        val downloadUrl = MediaApi.downloadUrl(apiRoot, file.id)
        val authToken = apiTokensRepository.loadToken()
        val refreshHeader = registrationRepository.refreshLookupVersion(refPath, host)
        val localPath = AppFileStorage.indexFileFor(context, file)
        val mimeType = AppFileStorage.mimeTypeFromName(localPath)
        val downloadRequest = DownloadManager.Request(Uri.parse(downloadUrl))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setTitle(file.name)
        if (mimeType != null) {
            downloadRequest.setMimeType(mimeType)
        }

        // Each header is added only when its value is available, so a request can be queued with
        // neither, either or both of the authorization and version headers.
        if (authToken != null) {
            val header = AuthInterceptor.withRegistrationToken(authToken = authToken)
            downloadRequest.addRequestHeader(header.name, header.value)
        }
        if (refreshHeader != null) {
            val version = AuthInterceptor.withVersionHeader(refreshHeader)
            downloadRequest.addRequestHeader(version.name, version.value)
        }
        // The file is written under the public Documents directory at the relative path from
        // attachmentFile, while the stored record keeps localPath from indexFileFor and the MIME
        // type is taken from localPath.
        downloadRequest.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOCUMENTS,
            AppFileStorage.attachmentFile(context, file)
        )
        // The id returned by enqueue is saved in the record and returned; later calls use it to
        // remove the DownloadManager entry and to delete the row.
        val downloadId = downloadManager.enqueue(downloadRequest)
        saveRecords(
            DownloadRecord(
                fileId = file.id,
                downloadId = downloadId,
                totalSizeKb = file.size,
                downloadedKb = 0,
                path = localPath,
                status = DownloadStatus.IN_PROGRESS
            )
        )
        return downloadId
    }


    /**
     * The DownloadManager entry is removed first, then the file if it exists, then the database
     * row; the exists() check keeps a file that is already missing from being treated as an error
     * here.
     */
    internal suspend fun removeDownload(record: DownloadRecord) {
        downloadManager.remove(record.downloadId)
        val targetFile = File(record.path)
        if (targetFile.exists()) {
            targetFile.delete()
        }
        deleteRecords(longArrayOf(record.downloadId))
    }

    private suspend fun deleteRecords(ids: LongArray) {
        mediaLibraryDownloadsDao.deleteByIds(*ids)
    }

    private fun startStatusUpdates(scope: CoroutineScope) {
        scope.launch {
            downloadsFlow.collect(StatusRefreshCollector(this@DownloadRepository))
        }
    }

    internal suspend fun syncDownload(
        manager: DownloadManager,
        record: DownloadRecord
    ) {
        // QueryStatusJob is passed as the block that withContext runs on Dispatchers.IO, receiving
        // the record, the manager and this repository.
        withContext(Dispatchers.IO, QueryStatusJob(record, manager, this))
    }

    private suspend fun saveMediaItems(
        attachments: CachedMediaList,
        cachedItems: List<MediaLibrarySearchResultDTO>
    ): List<MediaItem> =
        withContext(Dispatchers.Default, ItemMatcher(cachedItems, this, attachments))

    // Depth-first search that also descends into folder children.
    internal fun List<MediaItem>.findItem(predicate: (MediaItem) -> Boolean): MediaItem? {
        // The search is preorder and the first match wins, so a folder that matches is returned
        // before its children; given [FolderEntry(children = [A]), B] and a predicate true for
        // both A and B, A is returned. An empty list gives null.
        for (item in this) {
            if (predicate(item)) return item
            if (item is MediaItem.FolderEntry) {
                val match = item.children.findItem(predicate)
                if (match != null) return match
            }
        }
        return null
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no column with
     * that name.
     */
    internal fun Cursor.readInt(name: String): Int =
        getInt(getColumnIndexOrThrow(name))

    internal fun Cursor.readString(name: String): String? =
        getString(getColumnIndexOrThrow(name))

    internal fun Cursor.readStatus(): Int =
        readInt(DownloadManager.COLUMN_STATUS)

    // Members the status and search helpers (QueryStatusJob, StatusRefreshCollector, ItemMatcher) call.

    internal val downloadsDao: DownloadDao2
        get() = mediaLibraryDownloadsDao

    /** Forgets a download the DownloadManager no longer knows, with its file. */
    internal suspend fun deleteDownloadFor(record: DownloadRecord) = removeDownload(record)

    internal suspend fun syncDownloadFor(manager: DownloadManager, record: DownloadRecord) = syncDownload(manager, record)

    /**
     * On the JVM, the member extension Cursor.readInt(name) compiles to readInt(Cursor, String),
     * which is the same signature as this function. JvmName gives this one a different JVM name,
     * and readStatus below needs the same treatment.
     */
    @JvmName("readIntOf")
    internal fun readInt(cursor: Cursor, name: String): Int = cursor.readInt(name)

    @JvmName("readStatusOf")
    internal fun readStatus(cursor: Cursor): Int = cursor.readStatus()

    internal fun stringValue(cursor: Cursor, name: String): String? = cursor.readString(name)

    internal fun findItemIn(items: List<MediaItem>, predicate: (MediaItem) -> Boolean): MediaItem? = items.findItem(predicate)
}

/** The token state of calls made for one version of a document. */
private object RequestAuth {
    fun TokenState(versionId: Long, format: DocumentFormat): TokenState = TokenState.VersionToken(versionId, format)
}

/** A media file's metadata as the app models it. */
private val MediaFileResponse.file: MediaFile
    get() = toMediaFile()

/** The name a media file is shown and downloaded under. */
private val MediaFile.FileResult.name: String
    get() = title

/** The size of a media file in kB. */
private val MediaFile.FileResult.size: Int
    get() = sizeKb

/**
 * The token is cast to String, so a token of any other type throws ClassCastException.
 */
private fun AuthInterceptor.Companion.withRegistrationToken(authToken: Any): AuthInterceptor.Header =
    authorization(authToken as String)

private fun AuthInterceptor.Companion.withVersionHeader(versionToken: String): AuthInterceptor.Header =
    lookupVersion(versionToken)

/** The stored version token of [versionId] in [format], or a new one from the back end when none is stored. */
private suspend fun MediaSource.refreshLookupVersion(versionId: Long, format: DocumentFormat): String? =
    buildUrl(versionId, format) ?: ((saveMedia(versionId, format) as? Result.Success<*>)?.value as String?)

/**
 * Collects the entities into an array and passes that array on to insertAll, so callers can pass
 * entities one by one. deleteByIds below does the same for ids.
 */
private suspend fun DownloadDao2.insertAll(vararg downloads: MediaLibraryDownloadEntity) = insertAll(downloads)

private suspend fun DownloadDao2.deleteByIds(vararg ids: Long) = deleteByIds(ids)
