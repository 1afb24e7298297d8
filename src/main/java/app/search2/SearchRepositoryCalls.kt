package app.search2

import app.data2.AppDao
import app.data2.ContentApi
import app.data2.NavigationEntity
import app.data2.ReportSource
import app.data2.SyncController
import app.data2.VersionStore
import app.datastore.SearchMode
import app.datastore.SearchPreferences
import app.datastore.SearchScope
import app.datastore.UserPreferences
import app.domain.result.Result
import app.model2.ByteRange
import app.model2.DocumentFormat
import app.model2.DocumentVersion
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import app.model2.HtmlDescriptorSpine
import app.model2.HtmlPageWords
import app.model2.HtmlTocElement
import app.model2.PageInfo
import app.model2.SearchHistoryItem
import app.model2.SearchResultItem
import app.model2.VersionVariant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * The search screen's ReaderViewModel calls its repositories and models by short names;
 * these are those names, each bound to the member it stands for.
 */

// ReportSource: the search repository (POST v2/search, the search history, the last search).

/** Removes one entry from the search history. */
internal suspend fun ReportSource.a(item: SearchHistoryItem) {
    sendReport(item)
}

/** Clears the search history. */
internal fun ReportSource.b() = clearReports()

/** The last search, to show its results again when the reader goes back to them. */
@Suppress("UNCHECKED_CAST")
internal fun ReportSource.c(): Flow<LastSearch?> = observeReportCount() as Flow<LastSearch?>

/** Runs a full-text search and records the query in the search history. */
@Suppress("UNCHECKED_CAST")
internal suspend fun ReportSource.d(
    query: String,
    mode: SearchMode,
    scope: SearchScope,
    documentId: Long?,
    versionId: Long?,
): Result<List<SearchResultItem>> =
    saveReport(query, mode, scope, documentId, versionId) as Result<List<SearchResultItem>>

/** The search history, newest first. */
@Suppress("UNCHECKED_CAST")
internal fun ReportSource.e(): Flow<List<SearchHistoryItem>> =
    observeReports() as Flow<List<SearchHistoryItem>>

// LastSearch: what ReportSource keeps of the last search.
internal fun LastSearch.a(): List<SearchResultItem> = results
internal fun LastSearch.b(): String = query
internal fun LastSearch.c(): SearchMode = mode
internal fun LastSearch.d(): SearchScope = scope
internal fun LastSearch.e(): List<LastSearch.SearchedVersion> = versions
internal fun LastSearch.SearchedVersion.b(): Long = versionId

// AppDao: the user preferences.
@Suppress("UNCHECKED_CAST")
internal fun AppDao.h(): Flow<UserPreferences> = observeCount() as Flow<UserPreferences>
internal suspend fun AppDao.j(preferences: SearchPreferences) {
    upsertItem(preferences)
}
internal fun UserPreferences.l(): SearchPreferences = searchPrefs

// ContentApi: the library's documents and versions.

/** All versions of the library. */
internal fun ContentApi.a(): Flow<List<DocumentVersion>> =
    observeDocuments().map { documents -> documents.flatMap { it.versions } }

/** The favourite versions that are downloaded. */
internal fun ContentApi.o(): Flow<List<DocumentVersion>> = observePages()

/** One version with its pages. */
internal suspend fun ContentApi.m(versionId: Long): DocumentVersionWithPages? = deleteDocument(versionId)

internal fun DocumentVersionWithPages.b(): DocumentVersion = version
internal fun DocumentVersion.e(): Long = documentId
internal fun DocumentVersion.i(): Long = id
internal fun DocumentVersion.w(): Boolean = hasDefaultTypeVariant
internal fun DocumentVersion.m(): VersionVariant? = preferredVariant
internal fun VersionVariant.a(): DocumentFormat = format
internal fun DocumentVersionData.c(): List<PageInfo> = pagesInfo

// VersionStore: the files of downloaded versions.

/** The PDF data (pages, links, table of contents) of a version. */
internal suspend fun VersionStore.r(documentId: Long, versionId: Long): DocumentVersionData? =
    countVersions(documentId, versionId) as DocumentVersionData?

/** The spine (the files in reading order) of an HTML version. */
@Suppress("UNCHECKED_CAST")
internal suspend fun VersionStore.htmlSpine(documentId: Long, versionId: Long): List<HtmlDescriptorSpine>? =
    loadVersionData(documentId, versionId, DocumentFormat.HTML) as List<HtmlDescriptorSpine>?

internal suspend fun VersionStore.u(documentId: Long, versionId: Long): List<HtmlDescriptorSpine>? =
    htmlSpine(documentId, versionId)

/** The words of one HTML file. */
internal suspend fun VersionStore.a(documentId: Long, versionId: Long, fileId: String): HtmlPageWords? =
    findVersionByKey(documentId, versionId, fileId) as HtmlPageWords?

/** The table of contents of an HTML version. */
@Suppress("UNCHECKED_CAST")
internal suspend fun VersionStore.e(documentId: Long, versionId: Long): List<HtmlTocElement> =
    (loadVersion(documentId, versionId) as List<HtmlTocElement>?).orEmpty()

// SyncController: the reader's back navigation.
internal fun SyncController.b(entity: NavigationEntity) = addSyncListener(entity)

// SearchResultItem: one search hit.
internal fun SearchResultItem.b(): Long = documentId
internal fun SearchResultItem.c(): DocumentFormat = format
internal fun SearchResultItem.d(): List<ByteRange> = offsets.filterIsInstance<ByteRange>()
internal fun SearchResultItem.e(): Int? = pageNumber
internal fun SearchResultItem.f(): String? = path
internal fun SearchResultItem.g(): String = versionShortTitle ?: versionTitle ?: ""
internal fun SearchResultItem.j(): Long = versionId
internal fun ByteRange.d(): Int = start

// SearchOperator: the smart-search operators.
internal fun SearchOperator.h(): Boolean = quoted
internal fun SearchOperator.n(): Boolean = quoted
internal fun SearchOperator.i(): Char = openChar
internal fun SearchOperator.e(): Char = closeChar
internal fun SearchOperator.l(): String = paddedText
