/*
 * Room row for pageToVersion; pageId alone is the key, so each page holds one version row.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.PageInfo

@Entity(tableName = "pageToVersion")
data class PageToVersionEntity(
    @PrimaryKey
    val pageId: Long,
    val versionId: Long,
    val number: Int,
    val info: PageInfo,
)
