package app.flow

import app.data.AnnotationCacheDao
import app.data.DownloadDao
import app.data.NewsDao
import app.db.entity.CategoryEntity
import app.db.entity.NewsEntity
import app.db.entity.VersionWithVariantsEntity
import dto.NewsDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/** The news' id. */
internal val NewsDTO.newsId: Long
    get() = id

/** Stores the given news. */
internal suspend fun NewsDao.insertAll(vararg news: NewsEntity) {
    insertAll(arrayOf(*news))
}

/** The user categories named [category]. */
internal suspend fun AnnotationCacheDao.deleteCachedAnnotation(category: String): List<CategoryEntity> =
    getAllCachedAnnotations().first().filter { it.name == category }

/** The version [id] with its variants, or null while it is not stored. */
internal fun DownloadDao.observeVersionFlow(id: Long): Flow<VersionWithVariantsEntity?> =
    combine(observeAllVersions(), observeAllVariants()) { versions, variants ->
        versions.firstOrNull { it.id == id }?.let { version ->
            VersionWithVariantsEntity(version, variants.filter { it.versionId == id })
        }
    }

/** The domain version of a stored version with its variants. */
internal fun VersionWithVariantsEntity.toDomainModel() = VersionWithVariantsEntity.toDomainModel(version, variants)
