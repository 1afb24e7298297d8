/*
 * Records how far the download and indexing of one version in one format has progressed, and turns
 * that record into a LoadingInfo.
 */
package app.db.entity

import androidx.room.Entity
import app.model2.DocumentFormat
import app.model2.LoadingInfo

/**
 * The composite key allows one row per version and format, and the defaults let a row be inserted
 * from the key alone.
 */
@Entity(tableName = "versions_loading", primaryKeys = ["versionId", "format"])
data class VersionLoadingEntity(
    val versionId: Long,
    val format: DocumentFormat,
    val pagesDataLoaded: Boolean = false,
    val pdfIndexLoaded: Boolean = false,
    val pagesLoaded: Int = 0,
    val pagesTotal: Int = 0,
    val mediaLoaded: Int = 0,
    val mediaTotal: Int = 0,
    val htmlContentLoadingProgress: Int = 0,
    val htmlIndexLoaded: Boolean = false,
    val postSyncInProgress: Boolean = false,
    val number: Int = 0,
) {
    /**
     * Arguments are positional, so their order must match LoadingInfo's constructor.
     */
    fun toState() = LoadingInfo(
        versionId,
        format,
        pagesDataLoaded,
        pdfIndexLoaded,
        pagesLoaded,
        pagesTotal,
        mediaLoaded,
        mediaTotal,
        htmlContentLoadingProgress,
        htmlIndexLoaded,
        postSyncInProgress,
        number,
    )
}
