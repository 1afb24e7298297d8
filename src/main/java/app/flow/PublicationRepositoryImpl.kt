package app.flow

import app.db.entity.DocumentEntity
import app.db.entity.VersionEntity
import app.db.entity.VersionVariantEntity
import app.model2.DocumentFormat
import app.model2.LoadingStatus
import de.peltetro.lookup.data.source.local.AppDatabase
import dto.DocumentLibrary
import dto.DocumentMetadataDTO
import dto.VersionLibraryDto
import dto.VersionMetadataDTO
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.first

class PublicationRepositoryImpl(
    private val permissionApi: PermissionApi,
    private val publicationApi: PublicationApi,
    private val appDatabase: AppDatabase,
    private val documentFilesRepository: DocumentFilesRepository,
    private val userPreferencesRepository: Lazy<UserPreferencesRepository>,
    private val garraBexRepositoryLazy: Lazy<GarraBexRepository>,
) : PublicationRepository {

    private val garraBexRepository: GarraBexRepository
        get() = garraBexRepositoryLazy.value

    private inner class SyncStep(
        private val database: AppDatabase,
        private val statusPlaceIds: Set<Long>,
        private val versionIdSet: Set<Long>,
        private val variantPairs: Set<Pair<Long, DocumentFormat>>,
        private val documentDtos: AtomicReference<List<DocumentMetadataDTO>?>,
        private val versionDtos: AtomicReference<List<VersionMetadataDTO>?>,
        private val documentEntities: AtomicReference<List<DocumentEntity>?>,
        private val versionEntities: AtomicReference<List<VersionEntity>?>,
        private val documentsById: Map<Long, DocumentLibrary>,
        private val versionsById: Map<Long, Pair<Long, VersionLibraryDto>>,
        private val formatsByVersion: Map<Long, Set<DocumentFormat>>,
        private val existingPairs: Set<Pair<Long, DocumentFormat>>,
    ) : suspend () -> Unit {
        override suspend fun invoke() {
            val oldStatusIds = database.annotationStatusDao().getStatusPlaces().first().toSet()
            val staleStatusIds = oldStatusIds.minus(statusPlaceIds)
            val oldPageIds = database.downloadDao().observeVersionIds().first().toSet()
            val staleVersionIds = oldPageIds.minus(versionIdSet)

            val oldVariantPairs = database.downloadDao().observeAllPages().first()
                .map { variant -> variant.versionId to variant.format }
                .toSet()
            val staleVariantPairs = oldVariantPairs.minus(variantPairs)

            for (metadata in documentDtos.get()!!) {
                val library = documentsById[metadata.documentId] ?: continue
                val document = DocumentEntity.factory.create(library, metadata)
                if (database.annotationStatusDao().deleteStatusForPage(document.id) == null) {
                    database.annotationStatusDao().insertStatusPlaces(document)
                } else {
                    database.annotationStatusDao().insertStatusFolders(document)
                }
            }

            for (versionDto in versionDtos.get()!!) {
                val (docId, library) = versionsById[versionDto.id] ?: continue
                val version = VersionEntity.factory.create(docId, library, versionDto)
                val newVariants = VersionVariantEntity.factory.createEntities(library, versionDto)
                val oldVersion = database.downloadDao().observeVersionFlow(version.versionId).first()
                if (oldVersion == null) {
                    database.downloadDao().replacePage(version, newVariants)
                } else {
                    database.downloadDao().insertPageEntities(
                        version.copy(
                            versionType = oldVersion.version.versionType
                        )
                    )
                    val allowedFormats = formatsByVersion[versionDto.id].orEmpty()
                    database.downloadDao().updateVersionsArray(
                        *VersionVariantEntity.factory.createEntities(
                            library,
                            versionDto,
                            allowedFormats
                        ).toTypedArray()
                    )
                    // Formats outside the allowed set keep the loading status they had before
                    for (variant in VersionVariantEntity.factory.createEntities(
                        library,
                        versionDto,
                        library.variants.map { it.format }.toSet().minus(allowedFormats)
                    )) {
                        val oldStatus = oldVersion.variants.find { it.format == variant.format } ?: continue
                        database.downloadDao().insertVersionsArray(
                            variant.copy(
                                loadingStatus = oldStatus.loadingStatus
                            )
                        )
                    }
                }
            }

            for (page in observeDocuments().first()) {
                for (version in page.versions) {
                    for (variant in version.variants) {
                        val key = version.id to variant.format
                        if (key in variantPairs && key !in existingPairs) {
                            continue
                        }
                        if (variant.loadingStatus == LoadingStatus.LoadedStatus) {
                            documentFilesRepository.deleteVersionData(
                                page.id,
                                version.id,
                                variant.format
                            )
                            continue
                        }
                        if (variant.loadingStatus == LoadingStatus.NoneStatus) {
                            continue
                        }
                        documentFilesRepository.insertVersionData(
                            page.id,
                            version.id,
                            variant.format
                        )
                    }
                }
            }

            database.annotationStatusDao().markStatusForPages(staleStatusIds.toList())
            database.downloadDao().removeVersions(staleVersionIds.toList())
            database.downloadDao().removeAllVersions(staleVariantPairs)
            syncPublicationFilesStep(
                appDatabase.annotationCacheDao(),
                documentEntities.get(),
                versionEntities.get()
            )
        }
    }
}
