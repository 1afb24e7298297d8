package app.flow

import app.api.SearchApi
import app.data.VersionDao2
import app.data2.ContentApi
import app.data2.ReportSource
import app.datastore.SearchMode
import app.datastore.SearchScope
import app.db.entity.SearchHistoryEntity
import app.domain.result.Result
import app.model2.ByteRange
import app.model2.DocumentFormat
import app.model2.DocumentVersion
import app.model2.SearchHistoryItem
import app.model2.SearchResultItem
import app.search2.LastSearch
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dto.SearchEntryDTO
import dto.SearchFormat
import dto.SearchRequestDto
import dto.SortPublications
import dto.SortResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The full-text search (`POST v2/search`) and its history (Room `search_history`).
 *
 * The last search (query, mode, scope, the versions searched and the results) is kept, so the
 * search screen can show it again when the reader comes back from a hit.
 */
@Singleton
class SearchRepository @Inject constructor(
    private val contentRepository: ContentApi,
    private val searchHistoryDao: VersionDao2,
    private val searchService: SearchApi,
    private val scope: CoroutineScope,
) : ReportSource {

    private val lastSearch = MutableStateFlow<LastSearch?>(null)

    /** The search history, newest first. */
    override fun observeReports(): Flow<List<SearchHistoryItem>> =
        searchHistoryDao.getAll().map { entries -> entries.map { it.toDomain() } }

    /** The last search, null before the first one. */
    override fun observeReportCount(): StateFlow<LastSearch?> = lastSearch.asStateFlow()

    /** Forgets the last search. */
    override fun clearSearch() {
        lastSearch.value = null
    }

    /** Removes one entry from the search history. */
    override suspend fun sendReport(id: SearchHistoryItem) {
        searchHistoryDao.deleteVersionsByIds(longArrayOf(id.id))
    }

    /** Clears the search history. */
    override fun clearReports() {
        scope.launch {
            val entries = searchHistoryDao.getAll().first()
            searchHistoryDao.deleteVersionsByIds(entries.map { it.id }.toLongArray())
        }
    }

    /**
     * Searches [id] (the query) in [scope]: the library, the favourites or, with [limit] and
     * [offset] (the document's and the version's ids), one version. The query goes into the
     * history first; a successful search becomes the last search.
     */
    override suspend fun saveReport(
        id: String,
        page: SearchMode,
        scope: SearchScope,
        limit: Long?,
        offset: Long?,
    ): Result<List<SearchResultItem>> {
        val query = id
        addToHistory(query)

        val libraryVersions = contentRepository.observeDocuments().first().flatMap { it.versions }
        val searchedVersions = when (scope) {
            SearchScope.LIBRARY -> libraryVersions
            SearchScope.FAVORITES -> contentRepository.observePages().first()
            SearchScope.DOCUMENT -> libraryVersions.filter { it.id == offset && it.documentId == limit }
        }
        val searched = when (scope) {
            SearchScope.DOCUMENT -> listOfNotNull(limit?.let { documentId -> offset?.let { LastSearch.SearchedVersion(documentId, it) } })
            else -> searchedVersions.map { LastSearch.SearchedVersion(it.documentId, it.id) }
        }
        val request = SearchRequestDto(
            query = query,
            versions = if (scope == SearchScope.LIBRARY) null else searched.map { it.versionId },
            sortPublications = SortPublications.NONE,
            sortResult = SortResult.BY_RELEVANCE,
            preferredFormats = preferredFormats(searchedVersions.singleOrNull().takeIf { scope == SearchScope.DOCUMENT }),
        )
        return when (val response = searchService.search(request)) {
            is Result.Error -> response
            is Result.Success -> {
                val versionsById = libraryVersions.associateBy { it.id }
                val results = response.value.entries.orEmpty().mapNotNull { entry ->
                    val version = entry.versionId?.let { versionsById[it] } ?: return@mapNotNull null
                    entry.toResultItem(version)
                }
                lastSearch.value = LastSearch(
                    query = query,
                    mode = page,
                    scope = scope,
                    versions = searched,
                    results = results,
                )
                Result.Success(results)
            }
        }
    }

    /** Puts [query] on top of the history (an older entry of the same query is dropped). */
    private suspend fun addToHistory(query: String) {
        val same = searchHistoryDao.getAll().first().filter { it.query == query }
        if (same.isNotEmpty()) {
            searchHistoryDao.deleteVersions(same.toTypedArray())
        }
        searchHistoryDao.insertVersions(
            arrayOf(SearchHistoryEntity(query = query, timestamp = System.currentTimeMillis()))
        )
    }

    /** The formats to search, the searched version's own format first. */
    private fun preferredFormats(version: DocumentVersion?): List<SearchFormat> {
        val html = listOf(SearchFormat.HTML, SearchFormat.TRIAL_HTML)
        val pdf = listOf(SearchFormat.PDF, SearchFormat.SVG)
        return if (version != null && version.preferredVariant.format == DocumentFormat.HTML) html + pdf else pdf + html
    }

    private fun SearchEntryDTO.toResultItem(version: DocumentVersion): SearchResultItem {
        val ranges = offsets.orEmpty().mapNotNull { offset ->
            val position = offset.position ?: return@mapNotNull null
            ByteRange(start = position, length = offset.length ?: 0)
        }
        return SearchResultItem(
            bestFragment = bestFragment.orEmpty(),
            pageNumber = pageNumber,
            path = chapterId,
            resultsCount = resultsCount ?: ranges.size,
            score = score ?: 0f,
            offsets = ranges,
            cfi = null,
            versionId = version.id,
            versionTitle = versionTitle ?: version.title,
            versionShortTitle = version.titleShort,
            documentId = version.documentId,
            shortEditionName = version.editionShort,
            words = null,
            format = when (format) {
                SearchFormat.HTML, SearchFormat.TRIAL_HTML -> DocumentFormat.HTML
                SearchFormat.PDF, SearchFormat.SVG -> DocumentFormat.PDF
                null -> version.preferredVariant.format
            },
        )
    }
}

@Module
@InstallIn(SingletonComponent::class)
interface SearchBindings {
    @Binds
    fun bind(impl: SearchRepository): ReportSource
}
