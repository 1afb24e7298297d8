/*
 * Downloads the files of a document version into app storage, records each format's download
 * status in the database, and reads those files back for the readers. A download request goes
 * through launchDownload, which sets the variant to queued and starts one job per version and
 * format; the job waits on the version's mutex, so the formats of one version download one after
 * another, then runs loadPdf or loadHtml and sets the final status. The downloads map, the
 * progress flow and the per-version mutexes are shared by the download, pause and delete paths,
 * and deleting cancels jobs before it takes the lock. Cover downloads run apart from this, with a
 * counter that drives the covers-loading flow.
 */
package app.flow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.api.VersionApi
import app.auth2.TokenState
import app.data2.VersionStore
import app.db.entity.PageEntity
import app.db.entity.PageToVersionEntity
import app.db.entity.VersionWithLoadingInfoEntity
import app.db.entity.VersionWithVariantsEntity
import app.domain.result.Result
import app.media2.AppFileStorage
import app.media2.ErrorMapper
import app.media2.ZipExtractor
import app.model2.Box2
import app.model2.CoverLoadingStatus
import app.model2.DocumentFormat
import app.model2.DocumentVersionData
import app.model2.HtmlDescriptorSpine
import app.model2.HtmlPageWords
import app.model2.HtmlTocElement
import app.model2.LinkInfo
import app.model2.LoadingStatus
import app.model2.PageInfo
import app.model2.PdfTocElement
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import de.peltetro.lookup.data.source.local.AppDatabase
import dto.CoverSize
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The document files of the library (the app's [VersionStore]): downloads a version's files from the back end
 * into [AppFileStorage] (PDF: page data `data.json`, the page files and the search index; HTML: the content
 * archive, its search index and its media), keeps the download state in the `versions_loading` table and the
 * variants' loading status, downloads covers, and reads the downloaded files back for the readers.
 *
 * Files are fetched with the version token of the version and format ([TokenState.VersionToken]), which the
 * auth interceptor obtains; a version the reader has no rights for fails there, as the back end decides.
 */
@Singleton
class CoverLoader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val versionApi: VersionApi,
    val database: AppDatabase,
    val jsonCodec: Json,
    private val scope: CoroutineScope,
) : VersionStore {

    /** The JSON codec the file readers decode with. */
    val json: Json get() = jsonCodec

    /** Listeners told when a version's files were downloaded or deleted. */
    val versionListeners: MutableList<VersionStore.VersionListener> = CopyOnWriteArrayList()

    /**
     * Created on first use by mutexFor and never removed, so every caller for the same version id
     * gets the same Mutex.
     */
    private val mutexes = ConcurrentHashMap<Long, Mutex>()
    /**
     * The job of each running or waiting download, keyed by version and format. launchDownload
     * reads it to avoid starting a second job, and the pause and delete paths read it to cancel
     * jobs; download's finally removes the entry again.
     */
    private val downloads = ConcurrentHashMap<Pair<Long, DocumentFormat>, Job>()
    /**
     * Percent per version id. loadPdf writes it after each page and loadHtml while the archive
     * arrives; download drops the version's entry when the job ends in any way.
     */
    private val progress = MutableStateFlow<Map<Long, Int>>(emptyMap())
    /**
     * The number of cover downloads running now; loadingCover raises it before a block and lowers
     * it afterwards.
     */
    private val coversLoading = MutableStateFlow(0)
    /**
     * True while coversLoading is above zero; getVersionStream exposes it.
     */
    private val coversState = MutableStateFlow(false)

    /** One lock per version: a version's files are written by one download at a time. */
    fun mutexFor(versionId: Long): Mutex = mutexes.getOrPut(versionId) { Mutex() }

    // ---------------- downloads ----------------

    /** Starts downloading every format of the version that the reader owns or may try. */
    override suspend fun saveVersionItem(documentId: Long, versionId: Long): Any {
        // The singleton's own scope is passed, so the downloads keep running after the caller's
        // scope ends.
        saveVersionData(scope, documentId, versionId)
        return Unit
    }

    /** Starts, in [scope], downloading every format of the version that the reader owns or may try. */
    override suspend fun saveVersionData(scope: CoroutineScope, documentId: Long, versionId: Long): Any {
        // first() takes the current row once; an unknown version starts nothing.
        val version = database.downloadDao().observeVersionFlow(versionId).first() ?: return Unit
        version.variants.filter { it.own || it.trial }.forEach { variant ->
            launchDownload(scope, documentId, versionId, variant.format)
        }
        return Unit
    }

    /** Starts downloading one format of a version. */
    override suspend fun prepareVersionData(documentId: Long, versionId: Long, format: DocumentFormat): Any {
        launchDownload(scope, documentId, versionId, format)
        return Unit
    }

    /**
     * Pauses the running download of one format of a version, and the version's formats queued behind it (they stay
     * queued until it is resumed); the files that have arrived stay.
     */
    override suspend fun updateVersionData(documentId: Long, versionId: Long, format: DocumentFormat): Any {
        // Every format of the version is cancelled, not only format, because they wait on the same
        // mutex. A job still waiting for the lock is cancelled before its try block, so its status
        // stays queued. joinAll waits until the cancelled jobs have written their paused status.
        DocumentFormat.entries.mapNotNull { downloads.remove(versionId to it) }.onEach { it.cancel() }.joinAll()
        // This runs after the join, so the paused status of format is the last one written,
        // whatever the cancelled job set.
        database.downloadDao().updateStatus(versionId, format, LoadingStatus.PausedStatus)
        return Unit
    }

    /** Deletes the files of one format of a version and downloads them again. */
    override suspend fun insertVersionData(documentId: Long, versionId: Long, format: DocumentFormat) {
        // The delete cancels any running job for the format and waits for the version's lock, so
        // the new download starts with no old files.
        deleteVersionData(documentId, versionId, format)
        launchDownload(scope, documentId, versionId, format)
    }

    override fun refreshVersions() {
        // Fire and forget in the singleton scope; syncVersions runs the same work and suspends
        // until it is done.
        scope.launch { restoreVersions() }
    }

    override suspend fun syncVersions() {
        restoreVersions()
    }

    /** Starts again the downloads that were queued or running (after a restart or a failure of the connection). */
    override suspend fun restoreVersions(): Any {
        val dao = database.downloadDao()
        // A version can have one variant in progress and another queued, so it can appear in both
        // lists; distinct below handles it once.
        val pending = dao.queryVersions(LoadingStatus.InProgressStatus) + dao.queryVersions(LoadingStatus.QueuedStatus)
        for (versionId in pending.distinct()) {
            // A version without a row is skipped. Only its in-progress or queued variants are
            // relaunched, and launchDownload ignores those whose job is still active.
            val version = dao.observeVersionFlow(versionId).first() ?: continue
            version.variants
                .filter { it.loadingStatus == LoadingStatus.InProgressStatus || it.loadingStatus == LoadingStatus.QueuedStatus }
                .forEach { launchDownload(scope, version.version.documentId, versionId, it.format) }
        }
        return Unit
    }

    /** Marks what did not finish downloading as not downloaded (pages, media, and running variants as queued). */
    override suspend fun invalidateVersions(): Any {
        database.pageDao().clearAll()
        database.mediaDao().load()
        val dao = database.downloadDao()
        for (versionId in dao.queryVersions(LoadingStatus.InProgressStatus)) {
            val version = dao.observeVersionFlow(versionId).first() ?: continue
            version.variants.filter { it.loadingStatus == LoadingStatus.InProgressStatus }.forEach {
                // A variant whose job is still active in this process keeps its in-progress
                // status; only one with no live job is moved back to queued.
                if (downloads[versionId to it.format]?.isActive != true) {
                    dao.updateStatus(versionId, it.format, LoadingStatus.QueuedStatus)
                }
            }
        }
        return Unit
    }

    private suspend fun launchDownload(scope: CoroutineScope, documentId: Long, versionId: Long, format: DocumentFormat) {
        val key = versionId to format
        // A second request for the same version and format returns here while the first job is
        // active.
        if (downloads[key]?.isActive == true) return
        // The status is set to queued before the launch, so the variant shows as queued while its
        // job waits for the version's mutex.
        database.downloadDao().updateStatus(versionId, format, LoadingStatus.QueuedStatus)
        downloads[key] = scope.launch(Dispatchers.IO) { download(documentId, versionId, format) }
    }

    private suspend fun download(documentId: Long, versionId: Long, format: DocumentFormat) {
        val dao = database.downloadDao()
        // Holding the lock for the whole download keeps a delete of the same version, and the
        // other format's download, from running at the same time.
        mutexFor(versionId).withLock {
            dao.updateStatus(versionId, format, LoadingStatus.InProgressStatus)
            // The loading-info entry is written before any file arrives; the per-step calls in
            // loadPdf and loadHtml fill it, and it is deleted only after success.
            database.loadingInfoDao().updateLoadingInfo(versionId, format)
            try {
                when (format) {
                    DocumentFormat.PDF -> loadPdf(documentId = documentId, versionId = versionId)
                    DocumentFormat.HTML -> loadHtml(documentId = documentId, versionId = versionId, scrollId = null)
                }
                dao.updateStatus(versionId, format, LoadingStatus.LoadedStatus)
                database.loadingInfoDao().delete(versionId, format)
            } catch (e: CancellationException) {
                dao.updateStatus(versionId, format, LoadingStatus.PausedStatus)
                throw e
            } catch (e: Exception) {
                dao.updateStatus(versionId, format, LoadingStatus.ErrorStatus(ErrorMapper.toAppError(e)))
                return
            } finally {
                // This runs on success, failure and cancellation alike, so neither the progress
                // entry nor the job entry outlives the download.
                progress.update { it - versionId }
                downloads.remove(versionId to format)
            }
        }
        // The listeners run only after a successful download, outside the lock.
        versionListeners.forEach { it.onVersionAdded(documentId) }
    }

    /** Downloads a PDF version: its page data, each page and the search index. */
    suspend fun loadPdf(documentId: Long, versionId: Long) {
        // The token names the version and the PDF format; the same token is used for every request
        // below.
        val token = TokenState.VersionToken(versionId, DocumentFormat.PDF)
        val loading = database.loadingInfoDao()

        // The response text is read whole, and use closes the body.
        val info = versionApi.getVersionInfo(token).bodyOrThrow().use { it.string() }
        val data = parseVersionInfo(info)
        // data.json is written before any page, so the page data is on disk even if a later page
        // download fails.
        writeVersionData(documentId, versionId, data)
        loading.updateLoadingInfo(versionId, DocumentFormat.PDF, isPagesDataLoaded = true)

        // An error result becomes an IOException here, which download turns into an error status.
        val pages = versionApi.getPages(token).valueOrThrow().pages
        loading.updateLoadingInfo(versionId, DocumentFormat.PDF, pagesLoaded = 0, pagesTotal = pages.size)
        val pageDao = database.pageDao()
        pageDao.updatePages(
            pages.map { page ->
                val pageInfo = data.pagesInfo.firstOrNull { it.id == page.id } ?: PageInfo(Box2(0f, 0f, 0f, 0f), page.id, "${page.number}")
                PageToVersionEntity(page.id, versionId, page.number, pageInfo)
            },
            pages.map { PageEntity(it.id, documentId, CoverLoadingStatus.NONE) },
        )
        // Pages are fetched one by one. After page 3 of 8 the progress is 3 * 100 / 8 = 37, in
        // integer division.
        pages.forEachIndexed { index, page ->
            downloadPage(documentId, versionId, page.id)
            progress.update { it + (versionId to (index + 1) * 100 / pages.size) }
            loading.updateLoadingInfo(versionId, DocumentFormat.PDF, pagesLoaded = index + 1)
        }

        // The index arrives as a zip in a temporary file, is unpacked next to the version's other
        // files and then deleted.
        val index = AppFileStorage.indexZipFile(context, versionId, DocumentFormat.PDF)
        versionApi.getVersionIndex(token).bodyOrThrow().writeTo(index)
        ZipExtractor.extract(index, AppFileStorage.indexFileFor(context, documentId, versionId, DocumentFormat.PDF).path)
        index.delete()
        loading.updateLoadingInfo(versionId, DocumentFormat.PDF, isPdfIndexLoaded = true)
    }

    /** Downloads an HTML version: the content archive, the search index and the media the version uses. */
    suspend fun loadHtml(documentId: Long, versionId: Long, scrollId: String?) {
        val token = TokenState.VersionToken(versionId, DocumentFormat.HTML)
        val loading = database.loadingInfoDao()

        // The archive's progress callback never reports more than 99; 100 is written only once the
        // archive has been unpacked.
        val archive = File(AppFileStorage.formatDir(context, versionId, DocumentFormat.HTML), "content.zip")
        versionApi.getVersionHtml(token).bodyOrThrow().writeTo(archive) { percent ->
            progress.update { it + (versionId to percent) }
            loading.updateLoadingInfo(versionId, DocumentFormat.HTML, htmlContentLoadingProgress = percent)
        }
        ZipExtractor.extract(archive, AppFileStorage.htmlContentDir(context, documentId, versionId).path)
        archive.delete()
        loading.updateLoadingInfo(versionId, DocumentFormat.HTML, htmlContentLoadingProgress = 100)

        val index = AppFileStorage.indexZipFile(context, versionId, DocumentFormat.HTML)
        versionApi.getVersionHtmlIndex(token).bodyOrThrow().writeTo(index)
        ZipExtractor.extract(index, AppFileStorage.indexFileFor(context, documentId, versionId, DocumentFormat.HTML).path)
        index.delete()
        loading.updateLoadingInfo(versionId, DocumentFormat.HTML, isHtmlIndexLoaded = true)

        // The list returned by deleteVersion is the list of media the loop below fetches.
        val media = database.mediaDao().deleteVersion(versionId)
        loading.updateLoadingInfo(versionId, DocumentFormat.HTML, mediaLoaded = 0, mediaTotal = media.size)
        media.forEachIndexed { i, medium ->
            val file = AppFileStorage.mediaFile(context, documentId, medium.id)
            // A medium already on disk is not downloaded again but is still marked loaded below.
            if (!file.exists()) {
                // The body is written to a .part file and renamed only when complete, so a broken
                // transfer never leaves a file that the exists check above would take as done.
                val part = File(file.path + ".part")
                versionApi.getVersionMedia(medium.id, token).bodyOrThrow().writeTo(part)
                part.renameTo(file)
            }
            database.mediaDao().fetchVersion(medium.id, CoverLoadingStatus.LOADED)
            loading.updateLoadingInfo(versionId, DocumentFormat.HTML, mediaLoaded = i + 1)
        }
    }

    /**
     * The page record is set to in progress before the request and to loaded after it; on failure
     * the exception propagates and the record stays in progress.
     */
    private suspend fun downloadPage(documentId: Long, versionId: Long, pageId: Long): File {
        val file = AppFileStorage.pageFile(context, documentId, pageId)
        database.pageDao().insertVersionRecord(pageId, CoverLoadingStatus.IN_PROGRESS)
        versionApi.getPage(pageId, TokenState.VersionToken(versionId, DocumentFormat.PDF)).bodyOrThrow().writeTo(file)
        database.pageDao().insertVersionRecord(pageId, CoverLoadingStatus.LOADED)
        return file
    }

    // ---------------- covers ----------------

    override fun getVersionStream(): StateFlow<Boolean> = coversState.asStateFlow()

    /**
     * The version's cover, through the same counter as the document covers.
     */
    override suspend fun saveVersionA(documentId: Long, versionId: Long) {
        fetchCoverVersion(documentId, versionId)
    }

    /** Downloads the cover of a document. */
    suspend fun fetchCover(documentId: Long) = loadingCover {
        val dao = database.annotationStatusDao()
        dao.updateAnnotationStatus(documentId, CoverLoadingStatus.IN_PROGRESS)
        // runCatching keeps a failed cover from throwing; the status goes back to none, so the
        // cover can be tried again.
        val result = runCatching {
            versionApi.getDocumentCover(documentId, CoverSize.BIG).bodyOrThrow()
                .writeTo(AppFileStorage.documentCoverFile(context, documentId))
        }
        dao.updateAnnotationStatus(documentId, if (result.isSuccess) CoverLoadingStatus.LOADED else CoverLoadingStatus.NONE)
    }

    /** Downloads the cover of a version. */
    suspend fun fetchCoverVersion(documentId: Long, versionId: Long) = loadingCover {
        val dao = database.downloadDao()
        dao.updateKind(versionId, CoverLoadingStatus.IN_PROGRESS)
        // As in fetchCover, a failure sets the cover status back to none instead of throwing.
        val result = runCatching {
            versionApi.getVersionCover(versionId, CoverSize.BIG).bodyOrThrow()
                .writeTo(AppFileStorage.versionCoverFile(context, documentId, versionId))
        }
        dao.updateKind(versionId, if (result.isSuccess) CoverLoadingStatus.LOADED else CoverLoadingStatus.NONE)
    }

    private suspend fun loadingCover(block: suspend () -> Unit) {
        // With two covers loading, the counter goes 1, 2 and the flow stays true until both have
        // finished and it is back to 0.
        coversState.value = coversLoading.updateAndGet { it + 1 } > 0
        try {
            block()
        } finally {
            coversState.value = coversLoading.updateAndGet { it - 1 } > 0
        }
    }

    // ---------------- reading the downloaded files ----------------

    /** The versions of a document, with their variants. */
    override suspend fun loadVersionById(documentId: Long): List<VersionWithVariantsEntity> =
        database.downloadDao().getVersionSize(documentId)

    /** The running and queued downloads, in the order they were asked for. */
    override fun observeVersions(): Flow<List<VersionWithLoadingInfoEntity>> =
        @Suppress("UNCHECKED_CAST")
        (database.loadingInfoDao().stateFlow as Flow<List<VersionWithLoadingInfoEntity>>)

    /** The progress (0..100) of the running downloads by version id. */
    override fun observeVersionState(): StateFlow<Map<Long, Int>> = progress.asStateFlow()

    /**
     * Always the PDF page data, read from data.json; null when it is not on disk.
     */
    override suspend fun countVersions(documentId: Long, versionId: Long): DocumentVersionData? =
        readVersionData(documentId, versionId)

    /** What a reader needs of a downloaded version: the page data of a PDF, the spine of an HTML version. */
    override suspend fun loadVersionData(documentId: Long, versionId: Long, format: DocumentFormat): Any? =
        fetchDocument(documentId = documentId, versionId = versionId, documentFormat = format)

    /**
     * A PDF gives its page data and HTML its spine; either is null when the needed file is not on
     * disk.
     */
    suspend fun fetchDocument(documentId: Long, versionId: Long, documentFormat: DocumentFormat): Any? =
        when (documentFormat) {
            DocumentFormat.PDF -> readVersionData(documentId, versionId)
            DocumentFormat.HTML -> readSpine(documentId, versionId)
        }

    /** The table of contents of a downloaded HTML version (empty while it is not downloaded). */
    override suspend fun loadVersion(documentId: Long, versionId: Long): List<HtmlTocElement> = withContext(Dispatchers.IO) {
        val file = AppFileStorage.tocFile(context, documentId, versionId)
        // A missing file gives an empty list, and so does JSON that decode cannot read, since
        // decode returns null.
        if (!file.exists()) return@withContext emptyList()
        file.inputStream().use { decode<List<HtmlTocElement>>(it) }.orEmpty()
    }

    /** The words of one file of a downloaded HTML version, null when the file is not there. */
    override suspend fun findVersionByKey(documentId: Long, versionId: Long, title: String): HtmlPageWords? = withContext(Dispatchers.IO) {
        val file = AppFileStorage.pageWordsFile(context, documentId, versionId, title)
        // A missing file gives null; unreadable JSON also gives null through decode.
        if (!file.exists()) return@withContext null
        file.inputStream().use { decode<HtmlPageWords>(it) }
    }

    /** The file of one PDF page; downloaded when it is missing or [useCache] is false. */
    override suspend fun loadPageData(documentId: Long, versionId: Long, pageId: Long, useCache: Boolean): File {
        val file = AppFileStorage.pageFile(context, documentId, pageId)
        // The cached file is used only when useCache is true and it exists; otherwise the page is
        // fetched again and its record updated.
        if (useCache && file.exists()) return file
        return withContext(Dispatchers.IO) { downloadPage(documentId, versionId, pageId) }
    }

    /**
     * Renders a page to a PNG of the asked size and returns its Uri, or null when the page file is
     * not downloaded.
     */
    override suspend fun saveVersionRange(documentId: Long, versionId: Long, pageId: Long, width: Int, height: Int): Uri? =
        withContext(Dispatchers.IO) {
            val page = AppFileStorage.pageFile(context, documentId, pageId)
            if (!page.exists()) return@withContext null
            // The size is part of the name, so each page and size is rendered once and then served
            // from the cache.
            val image = File(AppFileStorage.cacheVersionDir(context, versionId), "page-$pageId-${width}x$height.png")
            if (!image.exists()) {
                // Each page is its own PDF file, which is why page 0 is opened.
                ParcelFileDescriptor.open(page, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                    PdfRenderer(descriptor).use { renderer ->
                        renderer.openPage(0).use { pdfPage ->
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            // The bitmap is filled white first, so the parts the page does not
                            // paint are not transparent in the PNG.
                            bitmap.eraseColor(Color.WHITE)
                            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            // PNG is lossless, so the quality argument has no effect.
                            image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                            // Frees the bitmap's memory at once instead of waiting for the
                            // collector.
                            bitmap.recycle()
                        }
                    }
                }
            }
            Uri.fromFile(image)
        }

    /** The medium an HTML version refers to by [url] (its last path segment is the medium id), downloaded when missing. */
    override suspend fun findVersion(versionId: Long, url: String): File? = withContext(Dispatchers.IO) {
        // For a url ending in "/1234.jpg" the last segment is "1234.jpg", which gives 1234; a
        // segment that is not a number gives null.
        val mediaId = Uri.parse(url).lastPathSegment?.substringBefore('.')?.toLongOrNull() ?: return@withContext null
        // The document id comes from deleteVersionKey; without one there is no path for the
        // medium, so null is returned.
        val documentId = database.downloadDao().deleteVersionKey(versionId) ?: return@withContext null
        val file = AppFileStorage.mediaFile(context, documentId, mediaId)
        if (!file.exists()) {
            // Unlike loadHtml, this writes straight to the final file, without a .part file.
            versionApi.getVersionMedia(mediaId, TokenState.VersionToken(versionId, DocumentFormat.HTML)).bodyOrThrow().writeTo(file)
        }
        file
    }

    // ---------------- deleting ----------------

    /** Deletes the downloaded files of one format of a version ([format] null: of every format). */
    override suspend fun deleteVersionData(documentId: Long, versionId: Long, format: DocumentFormat?): Any {
        // Null means every format, so deleteVersion and clearVersions remove both.
        val formats = format?.let { listOf(it) } ?: DocumentFormat.entries
        // Jobs are cancelled before the lock is taken; a running download holds the lock, and
        // without this the delete would wait for it to finish.
        formats.forEach { downloads.remove(versionId to it)?.cancel() }
        mutexFor(versionId).withLock {
            for (f in formats) {
                // Cancelled again under the lock, for a job started between the cancel above and
                // getting the lock.
                downloads.remove(versionId to f)?.cancel()
                withContext(Dispatchers.IO) { deleteFiles(documentId, versionId, f) }
                database.loadingInfoDao().delete(versionId, f)
                // After the files are gone, the variant's status is none, so a later request
                // downloads it from the start.
                database.downloadDao().updateStatus(versionId, f, LoadingStatus.NoneStatus)
            }
        }
        // The listeners are told once per call, after the lock is released.
        versionListeners.forEach { it.onVersionRemoved(documentId) }
        return Unit
    }

    override suspend fun deleteVersion(documentId: Long, versionId: Long): Any = deleteVersionData(documentId, versionId, null)

    /** Deletes the downloaded files of every version. */
    override suspend fun clearVersions(): Any {
        val dao = database.downloadDao()
        // first() takes the list of versions once; every version is deleted with every format.
        for (version in dao.observeAllVersions().first()) {
            deleteVersionData(version.version.documentId, version.version.id, null)
        }
        return Unit
    }

    private suspend fun deleteFiles(documentId: Long, versionId: Long, format: DocumentFormat) {
        when (format) {
            DocumentFormat.PDF -> {
                AppFileStorage.dataJsonFile(context, documentId, versionId).delete()
                // Page files are found through the page records of the version, so a page without
                // a record is left on disk.
                database.pageDao().getVersionById(versionId).forEach { AppFileStorage.pageFile(context, documentId, it.pageId).delete() }
            }
            DocumentFormat.HTML -> AppFileStorage.htmlContentDir(context, documentId, versionId).deleteRecursively()
        }
        // Both formats drop their index and the format directory, which holds the temporary zip
        // files.
        AppFileStorage.indexFileFor(context, documentId, versionId, format).deleteRecursively()
        AppFileStorage.formatDir(context, versionId, format).deleteRecursively()
    }

    override fun setVersionListener(listener: VersionStore.VersionListener) {
        versionListeners.add(listener)
    }

    // ---------------- files ----------------

    private fun parseVersionInfo(text: String): DocumentVersionData {
        // Parsed by hand so that missing fields get defaults; only a page without a numeric id
        // throws, which fails the download.
        val root = jsonCodec.parseToJsonElement(text).jsonObject
        val pages = root["pages"]?.jsonArray.orEmpty().map { element ->
            val page = element.jsonObject
            // The label is null both when it is absent and when it is JSON null.
            PageInfo(box(page["box"]), page["id"]!!.jsonPrimitive.longOrNull!!, page["label"]?.jsonPrimitive?.contentOrNullSafe())
        }
        val toc = root["toc"]?.jsonArray.orEmpty().map { toc(it.jsonObject) }
        val links = root["links"]?.let { jsonCodec.decodeFromJsonElement<List<LinkInfo>>(it) }.orEmpty()
        return DocumentVersionData(
            pagesInfo = pages,
            linkInfoList = links,
            tocElements = toc,
            firstPage = root["firstPage"]?.jsonPrimitive?.intOrNull,
            authorExists = root["authorExists"]?.jsonPrimitive?.booleanOrNull ?: false,
        )
    }

    /**
     * Entries nest through inners; pageDst defaults to 0, caption to an empty string and
     * fromPageStart to null.
     */
    private fun toc(item: JsonObject): PdfTocElement = PdfTocElement(
        pageDst = item["pageDst"]?.jsonPrimitive?.intOrNull ?: 0,
        caption = item["caption"]?.jsonPrimitive?.contentOrNullSafe().orEmpty(),
        inners = (item["inners"] as? JsonArray).orEmpty().map { toc(it.jsonObject) },
        fromPageStart = item["fromPageStart"]?.jsonPrimitive?.booleanOrNull,
    )

    /**
     * Reads a box given either as an array or as an object with left, top, width and height; an
     * absent or other element gives an all-zero box.
     */
    private fun box(element: kotlinx.serialization.json.JsonElement?): Box2 {
        if (element is JsonArray) {
            val v = element.map { it.jsonPrimitive.floatOrNull ?: 0f }
            // Missing or non-numeric array items become 0, so [10, 20] gives Box2(10, 20, 0, 0).
            return Box2(v.getOrElse(0) { 0f }, v.getOrElse(1) { 0f }, v.getOrElse(2) { 0f }, v.getOrElse(3) { 0f })
        }
        val o = element as? JsonObject ?: return Box2(0f, 0f, 0f, 0f)
        fun f(name: String) = o[name]?.jsonPrimitive?.floatOrNull ?: 0f
        return Box2(f("left"), f("top"), f("width"), f("height"))
    }

    /**
     * The content of JsonNull is the text "null", so this returns null for it instead.
     */
    private fun kotlinx.serialization.json.JsonPrimitive.contentOrNullSafe(): String? = if (this is kotlinx.serialization.json.JsonNull) null else content

    /** `data.json` holds the page data gzip-compressed. */
    private suspend fun writeVersionData(documentId: Long, versionId: Long, data: DocumentVersionData) = withContext(Dispatchers.IO) {
        // Closing the writer through use closes the gzip stream and writes its trailer;
        // readVersionData reads it back through GZIPInputStream.
        GZIPOutputStream(AppFileStorage.dataJsonFile(context, documentId, versionId).outputStream()).bufferedWriter().use {
            it.write(jsonCodec.encodeToString(DocumentVersionData.serializer(), data))
        }
    }

    private suspend fun readVersionData(documentId: Long, versionId: Long): DocumentVersionData? = withContext(Dispatchers.IO) {
        val file = AppFileStorage.dataJsonFile(context, documentId, versionId)
        if (!file.exists()) return@withContext null
        // Bad JSON gives null through decode, the same as a missing file.
        GZIPInputStream(file.inputStream()).use { decode<DocumentVersionData>(it) }
    }

    private suspend fun readSpine(documentId: Long, versionId: Long): List<HtmlDescriptorSpine>? = withContext(Dispatchers.IO) {
        val file = AppFileStorage.descriptorFile(context, documentId, versionId)
        if (!file.exists()) return@withContext null
        // The whole descriptor is parsed and only its spine is kept; without a spine key the
        // result is null.
        val root = file.inputStream().use { jsonCodec.parseToJsonElement(it.bufferedReader().readText()) }.jsonObject
        root["spine"]?.let { jsonCodec.decodeFromJsonElement<List<HtmlDescriptorSpine>>(it) }
    }

    /**
     * Only SerializationException is caught and gives null; an I/O error while reading still
     * propagates to the caller.
     */
    private inline fun <reified T> decode(stream: InputStream): T? = try {
        jsonCodec.decodeFromString<T>(stream.bufferedReader().readText())
    } catch (e: kotlinx.serialization.SerializationException) {
        e.printStackTrace()
        null
    }

    /**
     * The error is carried in the IOException's message, which download's catch maps to an error
     * status.
     */
    private fun <T> Result<T>.valueOrThrow(): T = when (this) {
        is Result.Success -> value
        is Result.Error -> throw IOException(error.toString())
    }

    private fun Result<ResponseBody>.bodyOrThrow(): ResponseBody = valueOrThrow()

    private suspend fun ResponseBody.writeTo(file: File, onProgress: suspend (Int) -> Unit = {}) = withContext(Dispatchers.IO) {
        // contentLength is -1 when the size is unknown; then onProgress is never called.
        val total = contentLength()
        // Creates the parent directories, so the target folders need not exist beforehand.
        file.parentFile?.mkdirs()
        use { body ->
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var copied = 0L
                    var lastPercent = -1
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        copied += read
                        if (total > 0) {
                            // For 512 of 2048 bytes this gives 25. It is capped at 99 and reported
                            // only when it changes, so callers get each percent at most once and
                            // 100 is left for after the extraction.
                            val percent = (100L * copied / total).toInt().coerceAtMost(99)
                            if (percent != lastPercent) {
                                lastPercent = percent
                                onProgress(percent)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Hilt hands out the singleton CoverLoader wherever a VersionStore is injected.
 */
@Module
@InstallIn(SingletonComponent::class)
interface CoverLoaderBindings {
    @Binds
    fun bindVersionStore(impl: CoverLoader): VersionStore
}
