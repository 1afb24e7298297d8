/*
 * Keeps a local store of news items in step with the remote feed and exposes it as flows of domain
 * objects. trimCache runs a sync: it marks the sync as busy and pages through the feed, keeping
 * only items whose version and category checks pass. It then saves those items with a new flag,
 * downloads and unpacks the zip for items that are missing or changed, and deletes rows and
 * folders for items no longer in the feed. Each item's unpacked content lives in its own folder,
 * and fileForId points at the index.html inside it. The sync state is held in memory and set back
 * to idle in both result branches.
 */
package app.flow

import javax.inject.Inject

import android.content.Context
import app.api.NewsService
import app.data.AnnotationCacheDao
import app.data.deleteCachedAnnotation
import app.data.DownloadDao
import app.data.NewsDao
import app.data.insertAll
import app.data2.FileCache
import app.data2.PreferenceStore
import app.data2.SyncState
import app.db.entity.NewsEntity
import app.domain.result.Result
import app.domain.result.discardValue
import app.media2.AppFileStorage
import app.flow.forEachConcurrently as mapConcurrently
import app.model2.News as News2
import dto.NewsDTO as NewsDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.io.File
import app.media2.ZipExtractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsCacheRepository @Inject constructor(
    private val context: Context,
    private val newsDao: NewsDao,
    private val versionsDao: DownloadDao,
    private val categoriesDao: AnnotationCacheDao,
    private val newsfeedApi: NewsService,
    private val appStateRepository: PreferenceStore,
) : FileCache {
    /**
     * Returns the same in-memory flow that saveFile writes, so observers see sync progress.
     */
    override fun getCacheDir(): StateFlow<SyncState> = appState

    /**
     * Each list the DAO flow emits is mapped whole to domain objects.
     */
    private val newsFlow = newsDao.getAll().map { entities -> entities.map { it.toDomain() } }

    private val appState = MutableStateFlow(SyncState())

    override suspend fun loadFile(id: Long): News2? = newsDao.getById(id)?.toDomain()

    override suspend fun markAsRead(id: Long) {
        // Unknown ids are ignored; otherwise the stored row is written back with only isNew
        // cleared.
        val news = newsDao.getById(id) ?: return
        newsDao.insertAll(news.copy(isNew = false))
    }

    override fun observeFiles(): Flow<List<News2>> = newsFlow

    override fun fileForId(id: Long): File {
        return File(AppFileStorage.newsFileFor(context, id), "index.html")
    }


    override suspend fun saveFile(state: SyncState) {
        appState.value = state
    }

    override suspend fun trimCache(limit: Int): Result<Unit> {
        saveFile(SyncState(true))

        return when (val result = fetchNewsPages(pageSize = 10, limit = limit)) {
            is Result.Success -> {
                val news = result.value
                val toRefresh = mutableListOf<Long>()
                val entities = mutableListOf<NewsEntity>()
                news.forEach { newsFeedItem ->
                    val existing = newsDao.getById(newsFeedItem.newsId)
                    // An item is new when it is unseen, still unread, or its modification differs
                    // from the stored timestamp. For example, a read item with an equal timestamp
                    // stays read and is not downloaded again, while a changed timestamp marks it
                    // new and queues its zip.
                    val isNew = existing == null ||
                            existing.isNew ||
                            existing.timestamp != newsFeedItem.modification
                    if (existing == null || existing.timestamp != newsFeedItem.modification) {
                        toRefresh += newsFeedItem.newsId
                    }
                    entities += NewsEntity.fromDto(newsFeedItem, isNew)
                }
                // Rows are written before the downloads, so refreshed items are in the database
                // even if their zip download fails.
                newsDao.insertAll(*entities.toTypedArray())
                entities.mapConcurrently { entity ->
                    if (entity.id in toRefresh) makeZipLocalOrDelete(entity.id)
                }


                // Remove news files that are no longer part of the trimmed feed.
                val localNews: List<News2> = observeFiles().first()
                // Any stored item whose id is not among the fetched ones is dropped, so the cache
                // ends up holding at most limit items.
                val toDelete = localNews.filter { local -> entities.none { it.id == local.id } }
                newsDao.deleteByIds(toDelete.map(News2::id).toLongArray())
                for (news in toDelete) {
                    val idNews = AppFileStorage.newsFileFor(context, news.id)
                    if (idNews.exists()) {
                        idNews.deleteRecursively()
                    }
                }
                appStateRepository.setNewsUpdated(true)
                saveFile(SyncState(false))
                result.discardValue()
            }

            is Result.Error -> {
                saveFile(SyncState(false))
                result.discardValue()
            }
        }
    }

    private suspend fun hasNewsForCategory(category: String): Boolean {
        // The item passes only if this DAO call returns a non-empty list for the category.
        return categoriesDao.deleteCachedAnnotation(category).isNotEmpty()
    }

    private suspend fun isVersionCurrent(dto: NewsDto): Boolean {
        // A version that is set but has no document with an available variant rejects the item
        // outright; only then is the category checked, and items with neither field pass.
        dto.version?.takeUnless {
            hasValidVersion(it)
        }?.let { return false }
        dto.category?.let { category ->
            return hasNewsForCategory(category)
        }
        return true
    }

    private suspend fun hasValidVersion(id: Long): Boolean {
        // Takes just the first value of the version flow, so this is a one-off lookup rather than
        // a subscription.
        val versionDoc = versionsDao.observeVersionFlow(id).first()?.toDomainModel()
        return versionDoc != null && versionDoc.hasAvailableVariant
    }

    private suspend fun fetchNewsPages(
        page: Int = 0,
        pageSize: Int,
        limit: Int,
        list: List<NewsDto> = emptyList(),
    ): Result<List<NewsDto>> {
        return when (val result = newsfeedApi.getNewsList(page, pageSize)) {

            is Result.Success -> {
                // Filtering runs before the limit cut, so rejected items don't use up slots.
                val current = list + result.value.filter { isVersionCurrent(it) }
                val collected = if (current.size > limit) current.subList(0, limit) else current
                // The next page is fetched only while short of limit and the raw page was full.
                // With limit 15 and pageSize 10, page 0 yields 8 passing items, so page 1 is
                // fetched; its 9 make 17, which is cut to 15, and paging stops.
                if (collected.size < limit && result.value.size >= pageSize) {
                    fetchNewsPages(page + 1, pageSize, limit, collected)
                } else {
                    Result.Success(collected)
                }
            }

            is Result.Error -> {
                // An error on any page discards what earlier pages collected.
                result
            }
        }
    }

    /** Downloads the news' zip and unpacks it into its folder; on failure the folder is removed. */
    private suspend fun makeZipLocalOrDelete(newsId: Long) {
        val newsDir = AppFileStorage.newsFileFor(context, newsId)
        when (val result = newsfeedApi.getNewsData(newsId)) {
            is Result.Success -> try {
                withContext(Dispatchers.IO) {
                    val zipFile = File(context.cacheDir, "news-$newsId.zip")
                    result.value.use { body -> zipFile.outputStream().use { body.byteStream().copyTo(it) } }
                    // The old folder is cleared before extraction so files from an earlier version
                    // don't survive beside the new ones.
                    newsDir.deleteRecursively()
                    ZipExtractor.extract(zipFile, newsDir.absolutePath)
                    zipFile.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Removing the folder here keeps a partly extracted item from being left behind.
                newsDir.deleteRecursively()
            }
            is Result.Error -> newsDir.deleteRecursively()
        }
    }
}
