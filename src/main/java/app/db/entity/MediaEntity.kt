package app.db.entity

import app.model2.CoverLoadingStatus

data class MediaEntity(
    val id: Long,
    val documentId: Long,
    val loadingStatus: CoverLoadingStatus,
)
