package ui.library

import app.data2.ContentDao
import app.data2.VersionStore
import app.db.entity.VersionWithLoadingInfoEntity
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.CoverLoadingStatus
import app.model2.Document3
import app.model2.DocumentVersion
import app.model2.SocialNetwork
import app.sync.SyncLibraryUseCase
import app.sync.SyncResult
import java.util.Calendar

// The library's names for members of the repositories, models and the sync use case.

/** Runs the library sync (or joins the one that is running). */
internal suspend fun SyncLibraryUseCase.execute(): SyncResult = syncLibrary()

/** The result of the library sync itself. */
internal val SyncResult.result: Result<*> get() = librarySyncResult

/** The error the back end reported for the reader, if any. */
internal val SyncResult.apiError: ApplicationError.ApiError? get() = readerError

/** Synchronises the annotations with the back end. */
internal suspend fun ContentDao.refreshAnnotations(): Result<Unit> = sync()

/** Downloads the covers of the documents' versions not downloaded yet, in the order of the list. */
internal suspend fun VersionStore.saveVersionList(documents: List<Document3>) {
    documents.forEach { document ->
        document.versions
            .filter { it.coverLoadingStatus != CoverLoadingStatus.LOADED }
            .forEach { saveVersionA(document.id, it.id) }
    }
}

/** Prepares a downloaded version of a library item for opening. */
internal suspend fun VersionStore.saveVersion(documentId: Long, versionId: Long) = saveVersionA(documentId, versionId)

/** The running and queued downloads, each version with its loading info. */
@Suppress("UNCHECKED_CAST")
internal fun VersionStore.observeLoadingVersions() =
    (observeVersions() as kotlinx.coroutines.flow.Flow<List<VersionWithLoadingInfoEntity>>)

/** The calendar of a point in time (milliseconds). */
internal fun calendarFromMillis(millis: Long): Calendar = Calendar.getInstance().also { it.timeInMillis = millis }

/** Whether the calendar's day is today. */
internal val Calendar.isToday: Boolean
    get() = with(Calendar.getInstance()) {
        get(Calendar.YEAR) == this@isToday.get(Calendar.YEAR) &&
            get(Calendar.DAY_OF_YEAR) == this@isToday.get(Calendar.DAY_OF_YEAR)
    }

val Document3.isSingleCover: Boolean get() = singleCover
val Document3.isArchive: Boolean get() = archive
val Document3.isJournalEntry: Boolean get() = isJournalEntry(this)
val DocumentVersion.isPrintShop: Boolean get() = printShop
val SocialNetwork.isDeprecated: Boolean get() = deprecated

/** The library's default order of two items. */
internal fun LibraryItem.compareItems(other: LibraryItem): Int = compareTo(other)

/** Filters and sorts the items with the filter preferences and the search query. */
internal fun List<LibraryItem>.filterItems(prefs: app.datastore.LibraryFilterPreferences, query: String) =
    filterItems(this, prefs, query)

/** The library items of the documents. */
internal fun List<Document3>.flattenDocuments(): List<LibraryItem> = flattenDocuments(this)
