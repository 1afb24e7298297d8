package app.flow

import javax.inject.Inject

import androidx.room.withTransaction
import app.api.LibraryApi
import app.api.VersionApi
import app.data.AnnotationCacheDao
import app.data2.AppDao
import app.data2.ContentApi
import app.data2.PreferenceStore
import app.data2.UserStore
import app.data2.VersionStore
import app.db.entity.CategoryEntity
import app.db.entity.CategoryRef
import app.db.entity.DocumentEntity
import app.db.entity.VersionEntity
import app.db.entity.VersionVariantEntity
import app.domain.result.Result
import app.flow.asFailure
import app.flow.asSuccess
import app.flow.asUnit
import app.model2.DocumentFormat
import app.model2.LastHtmlPosition
import app.remote.pak.PakLibraryDTO
import app.annotation.request.LibraryStructureRequestBody
import app.flow.chunkEnd
import dto.CategoryLibraryDTO
import dto.DocumentLibraryDTO
import dto.ExportFormat
import dto.LoginPasswordDTO
import dto.VersionLibraryDTO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.model2.DocumentVersion
import app.model2.DocumentVersionWithPages
import app.model2.Document3
import app.data.markStatusForPages
import app.data.insertStatusPlaces
import app.data.replacePage
import kotlinx.coroutines.flow.transformLatest
import de.peltetro.lookup.data.source.local.AppDatabase
import java.util.concurrent.atomic.AtomicReference
import app.model2.LoadingStatus
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import dto.DocumentMetadataDTO
import dto.VersionMetadataDTO

/**
 * Implements ContentApi on top of the Room database and two remote APIs. Most reads pass straight
 * through to DAO flows. clearCache runs a full library sync: it fetches the structure, downloads
 * metadata only for records that are new or outdated, and writes the bulk of the changes in one
 * transaction.
 */
class PublicationRepositoryImpl @Inject constructor(
    private val permissionApi: LibraryApi,
    private val publicationApi: VersionApi,
    internal val appDatabase: AppDatabase,
    internal val documentFilesRepository: VersionStore,
    private val appStateRepositoryLazy: dagger.Lazy<PreferenceStore>,
    private val userPreferencesRepository: AppDao,
    private val garraBexRepositoryLazy: dagger.Lazy<UserStore>,

): ContentApi {


    /**
     * This flow holds the stored documents converted to domain models. observeDocuments and
     * observeAllDocuments both return this same instance, and SyncStep reads it to decide which
     * variant files to touch.
     */
    private val permissionsFlow = MappedFlow(appDatabase.documentDao().getStatusFolders()) { list -> list.map { it.toModel() } }
    /**
     * Flow of every stored version, which observePages filters.
     */
    private val documentsFlow = ValueFlow2(appDatabase.versionDao().observeAllVersions())
    /**
     * Resolved through dagger.Lazy on each access, so the store is only built when it is first
     * used; dagger.Lazy returns the same instance on later calls.
     */
    private val appStateRepository: PreferenceStore
        get() = appStateRepositoryLazy.get()

    /**
     * Same deferred lookup as appStateRepository; clearCache and syncFileStates read the stored
     * login codes through it.
     */
    private val garraBexRepository: UserStore
        get()  =  garraBexRepositoryLazy.get()

    override fun observeDocuments(): Flow<List<Document3>> = permissionsFlow

    override fun observeAllDocuments(): Flow<List<Document3?>> = permissionsFlow

    /**
     * Stores the offset as the last page of the PDF format for the given id.
     */
    override suspend fun saveOffset(documentId: Long, offset: Int) {
        appDatabase.versionDao().setLastPage(id = documentId, page = offset, format = DocumentFormat.PDF)
    }

    /**
     * Stores the HTML reading position, which is kept apart from the PDF page that saveOffset and
     * updateSpineIndex write.
     */
    override suspend fun saveProgress(
        id: Long,
        progress: LastHtmlPosition,
    ) {
        appDatabase.versionDao().setContentState(
            id = id,
            position = progress,
            format = DocumentFormat.HTML
        )
    }

    /**
     * Goes through the same setLastPage call as saveOffset, so both methods overwrite the same PDF
     * page value.
     */
    override suspend fun updateSpineIndex(
        id: Long,
        progress: Int,
    ) {
        appDatabase.versionDao().setLastPage(
            id = id,
            page = progress,
            format = DocumentFormat.PDF
        )
    }

    /** The pages of a loose-leaf version that the next loaded version replaces. */
    override fun observeSpine(
        manifestId: Long,
        versionId: Long,

    ): Flow<List<Long>> = appDatabase.versionDao().observeNewerVersion(
            manifestId, versionId, DocumentFormat.PDF, LoadingStatus.LoadedStatus,
        ).flatMapLatest { newer ->
            if (newer == null) flowOf(emptyList()) else appDatabase.versionPageDao().observePages(manifestId, newer.versionId)
        }

    /**
     * Maps the stored row to its version entity, or null when there is none. CountLookupFlowAlt,
     * built with spineIndex, turns each value into the emitted Boolean. transformLatest cancels
     * the work for a value as soon as a newer one arrives.
     */
    override fun observeVersion(
        id: Long,
        spineIndex: Long,
        key: Long,
    ): Flow<Boolean> = appDatabase.versionDao().observeVersionFlow(
            id,
        ).map { it?.version }.transformLatest(CountLookupFlowAlt(this, spineIndex))


    /** The pages that a loose-leaf version added or replaced since the previous loaded version. */
    override fun observeOffset(
        id: Long,
        progress: Long,

    ): Flow<List<Long>> = appDatabase.versionDao().observeOlderVersion(
            id, progress, DocumentFormat.PDF, LoadingStatus.LoadedStatus,
        ).flatMapLatest { older -> appDatabase.versionPageDao().observePages(id, older?.versionId ?: -1L) }

    /**
     * Emits the stored version together with its variants, wrapped by ItemFlow.
     */
    override fun observeDocument(
        id: Long,
    ): Flow<DocumentVersion?> = ItemFlow(appDatabase.versionDao().observeVersionFlow(id))

    /**
     * Despite its name, this runs a library sync. It requests the structure, compares revisions
     * with local rows and fetches metadata for what is missing, then applies the remaining writes
     * in SyncStep inside one transaction. A fetch error returns before the transaction, but the
     * filter, login and revision-only updates already written in the success branch stay in place.
     */
    override suspend fun clearCache(): Result<Unit> {
        // These sets are filled while scanning the structure with every document id, version id
        // and (version, format) pair the server still lists; SyncStep treats anything stored but
        // absent from them as stale.
        val documentIds = mutableSetOf<Long>()
        val versionIds = mutableSetOf<Long>()
        val formats = mutableSetOf<Pair<Long, DocumentFormat>>()
        // These holders start as empty lists and are set only on success, so SyncStep reads an
        // empty list for any stage that did not set them.
        val categories = AtomicReference<List<CategoryLibraryDTO>?>(emptyList())
        val documents = AtomicReference<List<DocumentLibraryDTO>?>(emptyList())
        // Ids to fetch in chunks. A version id is guarded by pendingVersions, so several missing
        // variants of one version add it only once.
        val missingDocumentIds = mutableListOf<Long>()
        val missingVersionIds = mutableListOf<Long>()
        val missingVariants = mutableListOf<Pair<Long, ExportFormat>>()
        // Holds the (version, format) pairs whose own or trial flags changed; SyncStep rechecks
        // the files of these pairs even though the server still lists them.
        val changedFormats = mutableSetOf<Pair<Long, DocumentFormat>>()
        // Library entries that need full metadata, keyed by id; SyncStep joins them with the
        // fetched metadata, and the version map also carries the owning document id.
        val pendingDocuments = mutableMapOf<Long, DocumentLibraryDTO>()
        val fetchedDocuments = AtomicReference<List<DocumentMetadataDTO>?>(emptyList())
        val pendingVersions = mutableMapOf<Long, Pair<Long, VersionLibraryDTO>>()
        val fetchedVersions = AtomicReference<List<VersionMetadataDTO>?>(emptyList())
        // Per version, the supported export formats that have no local variant yet; for an
        // existing version, SyncStep inserts variant rows for only these formats.
        val missingVariantFormats = mutableMapOf<Long, MutableSet<ExportFormat>>()

        // Only logins that have not expired are sent, and the body built from them is reused
        // unchanged for a retry.
        val logins = garraBexRepository.observeAll().first()
            .filter { !it.isExpired }
            .map { LoginPasswordDTO(it.code, it.password) }
        val exportFormats = listOf(ExportFormat.PDF, ExportFormat.HTML)
        val enabled = garraBexRepository.observeEnabled().first()
        val body = LibraryStructureRequestBody(logins, exportFormats, enabled)

        // This stage value only signals success or error; the list it carries is not read later.
        val documentsStage: Result<List<Any?>> = when (val response = permissionApi.getLibraryStructure(body)) {
            is Result.Success -> {
                val data = response.data
                // Any listener may ask for the structure to be requested again
                var refetch = false
                // The || short-circuits, so once one handler asks for a refetch, the remaining
                // handlers are not called. setListener keeps at most one handler, so this loop
                // runs at most once.
                for (handler in handlers) {
                    refetch = refetch || handler.onStructureLoaded(data.isUpdated)
                }
                // A retry replaces the structure only on success; an error from it ends clearCache
                // at once with that error.
                var structure = data
                if (refetch) {
                    val retry = permissionApi.getLibraryStructure(body)
                    if (retry is Result.Success) {
                        structure = retry.data
                    }
                    if (retry is Result.Error) {
                        return Result.Error(retry.error)
                    }
                }

                // Copies the server's filterEnabled flag into the stored library filter and keeps
                // the filter's other fields.
                val filter = MappingFlow(userPreferencesRepository.observeUserPreferences()).first()
                userPreferencesRepository.updateLibraryFilter(filter.copy(filterEnabled = structure.filterEnabled))
                // Updates the stored login codes from the paks before any document work starts.
                syncFileStates(structure.paks)

                documentIds.addAll(structure.documents.map { it.id })
                val documentsToUpdate = mutableListOf<DocumentEntity>()
                val versionsToUpdate = mutableListOf<VersionEntity>()
                val variantsToUpdate = mutableListOf<VersionVariantEntity>()
                for (document in structure.documents) {
                    // Reads the local document row by id, which may be null. If the local revision
                    // is equal or newer, only orderliness and hasProduct are refreshed: local 4
                    // against server 4 is kept, while local 3 against server 4 is fetched in full.
                    val localDocument = appDatabase.documentDao().deleteStatusForPage(document.id)
                    if (localDocument != null && localDocument.revision >= document.revision) {
                        documentsToUpdate.add(
                            localDocument.copy(
                                orderliness = document.orderliness,
                                hasProduct = document.hasProduct
                            )
                        )
                    } else {
                        pendingDocuments[document.id] = document
                        missingDocumentIds.add(document.id)
                    }

                    for (version in document.versions) {
                        // Versions follow the same revision rule. An up-to-date version keeps its
                        // row with new hasProduct and concurrentOnly values, and its variants are
                        // compared one by one. An outdated or unknown version goes to
                        // pendingVersions as a whole, without checks per variant.
                        val localVersion = appDatabase.versionDao().observeVersionFlow(version.id).first()
                        if (localVersion != null && localVersion.version.revision >= version.revision) {
                            versionsToUpdate.add(
                                localVersion.version.copy(
                                    hasProduct = version.hasProduct,
                                    concurrentOnly = version.concurrentOnly
                                )
                            )
                            for (variant in version.variants) {
                                // Unsupported formats are skipped here, but they still enter
                                // formats below whenever they map to a domain format.
                                if (variant.format.isSupported) {
                                    val localVariant = localVersion.variants.firstOrNull {
                                        it.format == variant.format.toDomainFormat()
                                    }
                                    // A supported format with no local variant marks the version
                                    // as pending so its metadata is fetched; missingVariantFormats
                                    // then limits the insert to the new formats.
                                    if (localVariant == null) {
                                        val versionFormats = missingVariantFormats[version.id] ?: mutableSetOf()
                                        versionFormats.add(variant.format)
                                        missingVariantFormats[version.id] = versionFormats
                                        missingVariants.add(version.id to variant.format)
                                        if (!pendingVersions.containsKey(version.id)) {
                                            pendingVersions[version.id] = Pair(document.id, version)
                                            missingVersionIds.add(version.id)
                                        }
                                    } else {
                                        // A variant counts as changed when own or trial differs.
                                        // Either way, the row is rewritten with the server's
                                        // flags.
                                        val changed = !(localVariant.own == variant.own &&
                                            localVariant.trial == variant.trial)
                                        if (changed) {
                                            changedFormats.add(Pair(version.id, variant.format.toDomainFormat()!!))
                                        }
                                        // The stored file of a changed variant is dropped in the sync step
                                        variantsToUpdate.add(
                                            localVariant.copy(
                                                own = variant.own,
                                                trial = variant.trial,
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            pendingVersions[version.id] = Pair(document.id, version)
                            missingVersionIds.add(version.id)
                        }
                    }

                    // Every listed version and mappable format is recorded, whether current or
                    // not, so none of them is treated as stale.
                    versionIds.addAll(document.versions.map { it.id })
                    formats.addAll(document.versions.flatMap { version ->
                        version.variants.mapNotNull { it.format.toDomainFormat() }.map { Pair(version.id, it) }
                    })
                }

                // These revision-only updates are written now, outside the later transaction.
                appDatabase.documentDao().insertStatusFolders(*documentsToUpdate.toTypedArray())
                appDatabase.versionDao().updatePageEntities(*versionsToUpdate.toTypedArray())
                appDatabase.versionDao().updateVersionsArray(*variantsToUpdate.toTypedArray())
                // Kept for the category sync that SyncStep runs last.
                categories.set(structure.categories)
                documents.set(structure.documents)

                // Fetch the missing documents in chunks
                val documentsResult: Result<List<DocumentMetadataDTO>> = if (missingDocumentIds.isEmpty()) {
                    Result.Success(emptyList())
                } else {
                    // Each request sends the ids from start up to end, joined with commas. On
                    // success, start moves to end and end to chunkEnd(end, size), and the loop
                    // stops once chunkEnd gives no end past start. If chunkEnd gave 2, then 4,
                    // then 5 for five ids, three requests would carry 2, 2 and 1 ids.
                    var end = chunkEnd(0, missingDocumentIds.size)
                    val fetched = ArrayList<DocumentMetadataDTO>(missingDocumentIds.size)
                    var start = 0
                    var failure: Result<List<DocumentMetadataDTO>>? = null
                    while (start < end) {
                        val ids = missingDocumentIds.subList(start, end).joinToString(",")
                        val batch = publicationApi.getDocuments(ids)
                        if (batch is Result.Success) {
                            fetched.addAll(batch.data)
                            val next = chunkEnd(end, missingDocumentIds.size)
                            start = end
                            end = next
                        }
                        // The first failed chunk stops the loop, and the chunks already fetched
                        // are discarded.
                        if (batch is Result.Error) {
                            failure = batch.error.asFailure()
                            break
                        }
                    }
                    failure ?: fetched.asSuccess()
                }
                // Only a complete fetch is stored for SyncStep.
                if (documentsResult is Result.Success) {
                    fetchedDocuments.set(documentsResult.data)
                }
                when (documentsResult) {
                    is Result.Success -> Result.Success(documentsResult.data)
                    is Result.Error -> Result.Error(documentsResult.error)
                }
            }
            is Result.Error -> Result.Error(response.error)
        }

        // Runs only when the documents stage succeeded; otherwise that error passes through and
        // versions are never requested.
        val versionsStage: Result<List<Any?>> = when (documentsStage) {
            is Result.Success -> {
                // Fetch the missing versions in chunks
                val versionsResult: Result<List<VersionMetadataDTO>> = if (missingVersionIds.isEmpty()) {
                    Result.Success(emptyList())
                } else {
                    // Uses the same chunking as the documents stage, calling getVersions.
                    var end = chunkEnd(0, missingVersionIds.size)
                    val fetched = ArrayList<VersionMetadataDTO>(missingVersionIds.size)
                    var start = 0
                    var failure: Result<List<VersionMetadataDTO>>? = null
                    while (start < end) {
                        val ids = missingVersionIds.subList(start, end).joinToString(",")
                        val batch = publicationApi.getVersions(ids)
                        if (batch is Result.Success) {
                            fetched.addAll(batch.data)
                            val next = chunkEnd(end, missingVersionIds.size)
                            start = end
                            end = next
                        }
                        if (batch is Result.Error) {
                            failure = batch.error.asFailure()
                            break
                        }
                    }
                    failure ?: fetched.asSuccess()
                }
                if (versionsResult is Result.Success) {
                    fetchedVersions.set(versionsResult.data)
                }
                when (versionsResult) {
                    is Result.Success -> Result.Success(versionsResult.data)
                    is Result.Error -> Result.Error(versionsResult.error)
                }
            }
            is Result.Error -> Result.Error(documentsStage.error)
        }

        // The first error from either stage is returned here, before any transactional write.
        val result = versionsStage.asUnit()
        if (result !is Result.Success) {
            return result
        }
        val database = appDatabase
        // withTransaction runs SyncStep, so its reads and writes commit together or roll back
        // together if it throws.
        database.withTransaction(
            SyncStep(
                database,
                documentIds,
                versionIds,
                formats,
                fetchedDocuments,
                fetchedVersions,
                categories,
                documents,
                pendingDocuments,
                pendingVersions,
                missingVariantFormats,
                changedFormats
            )
        )
        // Cleared only after the transaction has returned normally.
        appStateRepository.setSyncPending(false)
        return result
    }

    /**
     * Keeps the versions that are favorites and that also have a default-type variant.
     */
    override fun observePages(): Flow<List<DocumentVersion>> =
        documentsFlow.map { versions -> versions.filter { it.isFavorite && it.hasDefaultTypeVariant() } }

    /**
     * Requests a share link for the id and spineIndex and returns only the link string.
     */
    override suspend fun saveSpineIndex(id: Long, spineIndex: Int): Result<String> {
        return when (val result = publicationApi.getShareLink(id, spineIndex)) {
            is Result.Success -> Result.Success(result.data.shareLink)
            is Result.Error -> Result.Error(result.error)
        }
    }

    /**
     * Replaces all listeners with at most one. Passing null leaves none, and clearCache then never
     * refetches.
     */
    override fun setListener(handler: ContentApi.ContentListener?) {
        handlers.clear()
        handler?.let { handlers.add(it) }
    }

    /**
     * Uses the same query and mapping as observeDocumentById.
     */
    override fun observeDocumentPages(
        id: Long,
    ): Flow<Document3?> = ValueFlow(appDatabase.documentDao().getStatusFolderById(id)) { value -> value?.toModel() }

    /**
     * Only reads the stored version status and maps it to the domain model; the result is null
     * when no row exists.
     */
    override suspend fun deleteDocument(id: Long): DocumentVersionWithPages? = appDatabase.versionDao().getVersionStatus(id)?.toDomainModel()

    /**
     * One DAO call sets the favorite flag for every given id.
     */
    override suspend fun filterVisiblePages(ids: List<Long>, visible: Boolean) {
        val table = appDatabase.versionDao()
        table.setPinned(newIsFavorite = visible, ids = ids.toLongArray())
    }

    /**
     * clearCache reads this list and setListener replaces it. It is declared after its first use,
     * but it is only touched inside methods, so it is initialized before any call.
     */
    private val handlers = mutableListOf<ContentApi.ContentListener>()

    override fun observeDocumentById(
        id: Long,
    ): Flow<Document3?> = ValueFlow(appDatabase.documentDao().getStatusFolderById(id)) { value -> value?.toModel() }

    /**
     * Works like observeVersion, but uses CountLookupFlow built with key.
     */
    override fun observeVersionOffset(id: Long, key: Long, offset: Long): Flow<Boolean> =
        appDatabase.versionDao().observeVersionFlow(
            id,
        ).map { it?.version }.transformLatest(CountLookupFlow(this, key))



    /**
     * Brings the server categories into the local cache in a fixed order: update changed rows,
     * insert new ones, rebuild document links, delete removed rows, then prune the library filter.
     */
    internal suspend fun syncPublicationFiles(
      folderTable: AnnotationCacheDao,
      folders: List<CategoryLibraryDTO>,
      documents: List<DocumentLibraryDTO>
    )  {
        // This function syncs the publication files with the cached folders

        val firstNames = folders.map { it.id }.toLongArray()
        folderTable.getAnnotationsByIds(ids = firstNames)

        // Keyed by server id, with entries removed as they are matched, so the entries left over
        // are new. For server {10,11} and stored remote ids {10,12}: 10 is updated if its name or
        // order differ, 12 is deleted and 11 is inserted.
        val folderMap = folders.associateByTo(mutableMapOf()) { it.id }
        // Only the categories that come from the server; the reader's own categories have no remote id
        val oldSyncedFolders = folderTable.getAllCachedAnnotations().first().filter { it.remoteId != null }
        val lastHtmlPositions = mutableListOf<CategoryEntity>()
        val versionReferences  = mutableListOf<Long>()
        for (entity in oldSyncedFolders) {
            // Take the folder out of the map so only new folders remain in it
            val response = folderMap.remove(entity.remoteId)

            if (response != null) {

                // Check if the entity has changed
                val updatedEntity = entity.copy(
                    orderliness = response.orderliness,
                    name = response.name
                )
                // Data class equality means a row whose name and order are unchanged is not
                // written.
                if (updatedEntity != entity) {
                    // If the entity has changed, update it in the database
                    lastHtmlPositions.add(updatedEntity)
                }
            } else {

                // If the folder is not found in the response, remove it from the database
                versionReferences.add(entity.id)
            }

        }
        // All changed rows are written in one batch.
        folderTable.updateCachedAnnotations(lastHtmlPositions.toTypedArray())
        // Insert new entities that do not exist
        val annotationsToInsert = folderMap.values.map { dto ->
            CategoryEntity.fromCategoryLibraryDto(dto)
        }
        folderTable.insertCachedAnnotations(annotationsToInsert.toTypedArray())

        // Called with the id of every folder synced earlier, whether kept or removed, before the
        // links are rebuilt.
        folderTable.deleteCachedFolders(oldSyncedFolders.map { it.id }.toLongArray())

        // Link the documents to the folders as they are stored now
        val syncedFolders = folderTable.getAllCachedAnnotations().first().associateBy { it.remoteId }
        // Folders are read again after the insert so that new categories have local ids. Each link
        // pairs the local folder id with the document id, and category ids with no local folder
        // are skipped.
        val cachedApis = mutableListOf<CategoryRef>()
        for (document in documents) {
            for (folderId in document.categories) {
                val folder = syncedFolders[folderId] ?: continue
                val apiEntity = CategoryRef(folder.id, document.id)
                cachedApis.add(apiEntity)
            }
        }
        folderTable.insertCachedFolders(cachedApis.toTypedArray())

        // Removed folders are deleted last, after the links have been rebuilt.
        val safeTypedId = versionReferences.toLongArray()
        folderTable.deleteAnnotationsByIds(safeTypedId)

        // Drop the removed folders from the library filter
        val libraryFilter = userPreferencesRepository.observeUserPreferences().first().libraryFilter
        // versionReferences holds local row ids, so the filter's categoryIds are compared against
        // local ids.
        val remainingIds = libraryFilter.categoryIds.filter { !versionReferences.contains(it) }
        userPreferencesRepository.updateLibraryFilter(libraryFilter.copy(categoryIds = remainingIds))
    }
    /** Syncs the categories and their document links once the documents are stored. */
    private suspend fun syncPublicationFilesStep(
        folderTable: AnnotationCacheDao,
        folders: List<CategoryLibraryDTO>?,
        documents: List<DocumentLibraryDTO>?,
    ) = syncPublicationFiles(folderTable, folders.orEmpty(), documents.orEmpty())

    /**
     * Each pak with a matching local code passes that code to deleteUser with valid =
     * hasReadRights && verified, and with the error cleared when read rights are held. A pak with
     * read rights that is not verified gives valid false with the error cleared. Codes with no
     * matching pak are passed with valid false, and flush runs once at the end.
     */
    private suspend fun syncFileStates(paks: List<PakLibraryDTO>) {
        // This function syncs the file states with the local database

        val localCodes = garraBexRepository.observeAll().first()
        // This is a mutable copy keyed by code. Entries are taken out as they are matched, so a
        // second pak with the same login finds nothing.
        val localCodeMap = localCodes.associateBy { it.code }.toMutableMap()

        for (pak in paks) {
            val isActive = pak.hasReadRights && pak.verified
            val existingCode = localCodeMap.remove(pak.login)  // ← remove daca exista

            if (existingCode != null) {
                val updated = existingCode.copy(valid = isActive)
                val final = if (pak.hasReadRights)
                    updated.copy(error = null)
                else updated

                garraBexRepository.deleteUser(final)
            }
        }

        // ⚠️ Ce a mai ramas in localCodeMap = coduri pe care serverul nu le mai cunoaste
        for (code in localCodeMap.values) {
            garraBexRepository.deleteUser(code.copy(valid = false))
        }

        garraBexRepository.flush()
    }

    /**
     * The transaction body, passed to withTransaction as a suspend lambda, holds the sync state
     * collected by clearCache. existingPairs receives changedFormats, documentEntities the
     * categories, and versionEntities the document library entries.
     */
    private inner class SyncStep(
        private val database: AppDatabase,
        private val statusPlaceIds: Set<Long>,
        private val versionIdSet: Set<Long>,
        private val variantPairs: Set<Pair<Long, DocumentFormat>>,
        private val documentDtos: AtomicReference<List<DocumentMetadataDTO>?>,
        private val versionDtos: AtomicReference<List<VersionMetadataDTO>?>,
        private val documentEntities: AtomicReference<List<CategoryLibraryDTO>?>,
        private val versionEntities: AtomicReference<List<DocumentLibraryDTO>?>,
        private val documentsById: Map<Long, DocumentLibraryDTO>,
        private val versionsById: Map<Long, Pair<Long, VersionLibraryDTO>>,
        private val formatsByVersion: Map<Long, Set<ExportFormat>>,
        private val existingPairs: Set<Pair<Long, DocumentFormat>>,
    ) : suspend () -> Unit {
        override suspend fun invoke() {
            // Stale sets are computed before any write, so they reflect the rows stored before
            // this sync. For stored {1,2,3} and server {2,3,4}, the stale set is {1}.
            val oldStatusIds = database.annotationStatusDao().getStatusPlaces().first().toSet()
            val staleStatusIds = oldStatusIds.minus(statusPlaceIds)
            val oldPageIds = database.downloadDao().observeVersionIds().first().toSet()
            val staleVersionIds = oldPageIds.minus(versionIdSet)

            val oldVariantPairs = database.downloadDao().observeAllPages().first()
                .map { variant -> variant.versionId to variant.format }
                .toSet()
            val staleVariantPairs = oldVariantPairs.minus(variantPairs)

            // Only metadata with a matching pendingDocuments entry is written: a new row is
            // inserted when none exists, otherwise the row is updated.
            for (metadata in documentDtos.get()!!) {
                val library = documentsById[metadata.documentId] ?: continue
                val document = DocumentEntity.fromDtos(library, metadata)
                if (database.annotationStatusDao().deleteStatusForPage(document.id) == null) {
                    database.annotationStatusDao().insertStatusPlaces(document)
                } else {
                    database.annotationStatusDao().insertStatusFolders(document)
                }
            }

            // A new version is stored with all its variants through replacePage. An existing
            // version keeps its favorite flag, and only its newly seen formats are inserted.
            for (versionDto in versionDtos.get()!!) {
                val (docId, library) = versionsById[versionDto.id] ?: continue
                val version = VersionEntity.create(docId, library, versionDto)
                val newVariants = VersionVariantEntity.createEntities(library, versionDto)
                val oldVersion = database.downloadDao().observeVersionFlow(version.versionId).first()
                if (oldVersion == null) {
                    database.downloadDao().replacePage(version, newVariants)
                } else {
                    database.downloadDao().updatePageEntities(
                        version.copy(
                            isFavorite = oldVersion.version.isFavorite
                        )
                    )
                    val allowedFormats = formatsByVersion[versionDto.id].orEmpty()
                    database.downloadDao().insertVersionsArray(
                        *VersionVariantEntity.createEntities(
                            library,
                            versionDto,
                            allowedFormats
                        ).toTypedArray()
                    )
                    // Formats outside the allowed set keep the loading status they had before
                    for (variant in VersionVariantEntity.createEntities(
                        library,
                        versionDto,
                        library.variants.map { it.format }.toSet().minus(allowedFormats)
                    )) {
                        // Formats that had no previous variant are skipped, so no row is created
                        // for them here.
                        val oldStatus = oldVersion.variants.find { it.format == variant.format } ?: continue
                        database.downloadDao().updateVersionsArray(
                            variant.copy(
                                loadingStatus = oldStatus.loadingStatus
                            )
                        )
                    }
                }
            }

            // The file pass skips any pair the server lists unchanged. Loaded files are deleted,
            // variants with NoneStatus are left alone, and any other status goes to
            // insertVersionData. For example, a changed variant that was loaded has its file data
            // deleted.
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

            // Stale rows are removed after the file pass.
            database.annotationStatusDao().markStatusForPages(staleStatusIds.toList())
            database.downloadDao().removeVersions(staleVersionIds.toList())
            database.downloadDao().removeAllVersions(staleVariantPairs)
            // The category sync runs last, and null holders are treated as empty lists.
            syncPublicationFilesStep(
                appDatabase.annotationCacheDao(),
                documentEntities.get(),
                versionEntities.get()
            )
        }
    }
}
