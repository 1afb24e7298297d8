/*
 * Room row in "media" linking a media id to its document and cover loading status.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.CoverLoadingStatus

@Entity(tableName = "media")
data class MediaEntity(
    @PrimaryKey
    val id: Long,
    val documentId: Long,
    val loadingStatus: CoverLoadingStatus,
)
