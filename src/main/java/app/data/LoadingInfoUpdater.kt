/*
 * Keeps a loading-progress record for each version and format. updateLoadingInfo reads the stored
 * record through fetchState, or builds a new one numbered one above getPriority's result. It
 * merges the non-null arguments into a copy and writes it back through applyState. loadAll passes
 * each version and format pair to loadRange in array order. Helper repeats both default bodies as
 * static functions that take the updater as a parameter.
 */
package app.data

import app.db.entity.VersionLoadingEntity
import app.db.entity.VersionWithLoadingInfoEntity
import app.model2.DocumentFormat
import app.model2.LoadingStatus
import kotlinx.coroutines.flow.Flow

interface LoadingInfoUpdater {
    // Arguments left null keep the value already stored for this version and format.
    suspend fun updateLoadingInfo(
        versionId: Long,
        format: DocumentFormat,
        isPagesDataLoaded: Boolean? = null,
        isPdfIndexLoaded: Boolean? = null,
        pagesLoaded: Int? = null,
        pagesTotal: Int? = null,
        mediaLoaded: Int? = null,
        mediaTotal: Int? = null,
        htmlContentLoadingProgress: Int? = null,
        isHtmlIndexLoaded: Boolean? = null,
        isPostSyncInProgress: Boolean? = null,
    ) {
        // getPriority is called on every update, even when a record already exists. A null result
        // counts as 0, so a new record gets number 1; a result of 4 gives number 5.
        val priority = getPriority() ?: 0
        // The new entity is built only when fetchState returns null. All fields other than the
        // three named here take VersionLoadingEntity's defaults.
        val current = fetchState(versionId, format) ?: VersionLoadingEntity(
            versionId = versionId,
            format = format,
            number = priority + 1,
        )
        // versionId, format and number are kept from the current record. Example: passing only
        // pagesLoaded = 3 over a stored pagesTotal of 10 gives 3 of 10.
        val updated = current.copy(
            pagesDataLoaded = isPagesDataLoaded ?: current.pagesDataLoaded,
            pdfIndexLoaded = isPdfIndexLoaded ?: current.pdfIndexLoaded,
            pagesLoaded = pagesLoaded ?: current.pagesLoaded,
            pagesTotal = pagesTotal ?: current.pagesTotal,
            mediaLoaded = mediaLoaded ?: current.mediaLoaded,
            mediaTotal = mediaTotal ?: current.mediaTotal,
            htmlContentLoadingProgress = htmlContentLoadingProgress ?: current.htmlContentLoadingProgress,
            htmlIndexLoaded = isHtmlIndexLoaded ?: current.htmlIndexLoaded,
            postSyncInProgress = isPostSyncInProgress ?: current.postSyncInProgress,
        )
        // Nothing is stored before this call. The read above and this write are separate calls, so
        // concurrent updates to the same pair can overwrite each other.
        applyState(updated)
    }


    /**
     * Each pair holds a version id first and a format second. Calls run one after another, an
     * empty array does nothing, and an exception stops the remaining pairs.
     */
    suspend fun loadAll(group: Array<Pair<Long, DocumentFormat>>) {
        for (range in group) {
            loadRange(range.first, range.second)
        }
    }
    suspend fun loadRange(versionId: Long, format: DocumentFormat)

    suspend fun fetchState(versionId: Long, format: DocumentFormat): VersionLoadingEntity?
    suspend fun applyState(state: VersionLoadingEntity)
    val stateFlow: Flow<Any>
    suspend fun getPriority() : Int?
    suspend fun getByLoadingStatus(loadingStatus: LoadingStatus): List<VersionWithLoadingInfoEntity>

    suspend fun delete(versionId: Long, format: DocumentFormat)

    /** The bodies of the default members, for implementations that run them in a transaction. */
    object Helper {
        // Runs the same steps as the default updateLoadingInfo, but every argument must be given;
        // pass null to keep a stored value. A change to one body should be copied to the other.
        @JvmStatic
        suspend fun updateLoadingInfo(
            updater: LoadingInfoUpdater,
            versionId: Long,
            format: DocumentFormat,
            isPagesDataLoaded: Boolean?,
            isPdfIndexLoaded: Boolean?,
            pagesLoaded: Int?,
            pagesTotal: Int?,
            mediaLoaded: Int?,
            mediaTotal: Int?,
            htmlContentLoadingProgress: Int?,
            isHtmlIndexLoaded: Boolean?,
            isPostSyncInProgress: Boolean?,
        ) {
            val priority = updater.getPriority() ?: 0
            val current = updater.fetchState(versionId, format) ?: VersionLoadingEntity(
                versionId = versionId,
                format = format,
                number = priority + 1,
            )
            val updated = current.copy(
                pagesDataLoaded = isPagesDataLoaded ?: current.pagesDataLoaded,
                pdfIndexLoaded = isPdfIndexLoaded ?: current.pdfIndexLoaded,
                pagesLoaded = pagesLoaded ?: current.pagesLoaded,
                pagesTotal = pagesTotal ?: current.pagesTotal,
                mediaLoaded = mediaLoaded ?: current.mediaLoaded,
                mediaTotal = mediaTotal ?: current.mediaTotal,
                htmlContentLoadingProgress = htmlContentLoadingProgress ?: current.htmlContentLoadingProgress,
                htmlIndexLoaded = isHtmlIndexLoaded ?: current.htmlIndexLoaded,
                postSyncInProgress = isPostSyncInProgress ?: current.postSyncInProgress,
            )
            updater.applyState(updated)
        }

        // Repeats loadAll step for step on the given updater.
        @JvmStatic
        suspend fun loadAllRanges(updater: LoadingInfoUpdater, group: Array<Pair<Long, DocumentFormat>>) {
            for (range in group) {
                updater.loadRange(range.first, range.second)
            }
        }
    }
}
