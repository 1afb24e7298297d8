package app.flow

import annotation.result.LibraryStructureResult
import app.data2.ContentApi
import app.datastore.LibraryFilterPreferences
import app.datastore.UserPreferences
import app.model2.ActivationCode

/** Whether the server still knows the signed-in reader. */
internal val LibraryStructureResult.isUpdated: Boolean
    get() = verifiedReader

/** Whether trial publications are to be hidden. */
internal val LibraryStructureResult.filterEnabled: Boolean
    get() = hideTrial

/** The library filter with trial publications hidden or shown. */
internal fun LibraryFilterPreferences.copy(filterEnabled: Boolean): LibraryFilterPreferences =
    copy(hideTrialPublications = filterEnabled)

/** The library filter of the preferences. */
internal val UserPreferences.libraryFilter: LibraryFilterPreferences
    get() = libraryFilterPrefs

/** The library filter with the categories selected. */
internal fun LibraryFilterPreferences.copy(categoryIds: List<Long>): LibraryFilterPreferences =
    copy(categoriesIds = categoryIds)

/** The categories selected in the library filter. */
internal val LibraryFilterPreferences.categoryIds: List<Long>
    get() = categoriesIds

/** Tells the listener the library structure was loaded; true when it asks for it to be loaded again. */
internal suspend fun ContentApi.ContentListener.onStructureLoaded(readerVerified: Boolean): Boolean =
    onSyncChanged(readerVerified)

/** The code marked valid or not. */
internal fun ActivationCode.copy(valid: Boolean): ActivationCode = copy(isValid = valid)

/** Number of ids asked for in one request. */
private const val CHUNK_SIZE = 50

/** The end of the next chunk of ids starting at [start], at most [size]. */
internal fun chunkEnd(start: Int, size: Int): Int = minOf(start + CHUNK_SIZE, size)
