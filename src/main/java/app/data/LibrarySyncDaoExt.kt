package app.data

import app.db.entity.DocumentEntity
import app.db.entity.VersionEntity
import app.db.entity.VersionVariantEntity

/** Inserts documents that are not stored yet. */
suspend fun AnnotationStatusDao.insertStatusPlaces(vararg documents: DocumentEntity) =
    insertDocuments(*documents)

/** Deletes the documents with the given ids. */
suspend fun AnnotationStatusDao.markStatusForPages(ids: List<Long>) {
    for (id in ids) {
        markStatusForPage(id)
    }
}

/** Stores a new version together with its format variants. */
suspend fun DownloadDao.replacePage(version: VersionEntity, variants: List<VersionVariantEntity>) =
    insertVersionWithPages(version, variants)
