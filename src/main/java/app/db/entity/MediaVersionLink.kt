/*
 * Links media to versions, storing each pair once, with versionId indexed for lookups by version.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "mediaToVersion", primaryKeys = ["mediaId", "versionId"], indices = [Index("versionId")])
data class MediaVersionLink(
    val mediaId: Long,
    val versionId: Long,
)
