/*
 * Keeps the reader's annotations in the local Room tables and exchanges them with the back end.
 * Each annotation has a row, one or more place rows, attachment rows (notes, links, drawings, text
 * boxes, media) and folder junction rows; every row carries a SyncState. Local edits mark rows
 * New, Modified or Deleted, and sync sends those groups in one multipart request, then accepts
 * what was sent and pulls newer rows from the back end. Media attachments also have a file in app
 * storage, which is written before or alongside its row and deleted with it. Writes read the
 * default folder from the preferences DataStore, and sync records its outcome in the sync-state
 * DataStore.
 */
package app.flow

import android.content.Context
import android.net.Uri
import androidx.datastore.core.DataStore
import annotation.placed.AnnotationAttachment
import annotation.placed.AnnotationAttachment.AttachmentContentType
import annotation.placed.AnnotationEntity
import annotation.placed.AnnotationFolderEntity
import annotation.placed.AnnotationPlaceEntity
import annotation.placed.AnnotationToAnnotationFolderEntity
import annotation.placed.DrawingContent
import annotation.placed.TextContent
import annotation.placed.json
import annotation.placed.toComponents
import annotation.placed.toComponentsOrNull
import annotation.placed.toDomain
import app.annotation.request.AnnotationFolderShareRequestBody
import app.annotation.request.AnnotationSyncRequestBody
import app.annotation.request.AnnotationsExportRequestBody
import app.annotation.request.ModifiedAnnotationAttachmentDTO
import app.annotation.request.NewAnnotationAttachmentDTO
import app.api.AnnotationService
import app.data.AnnotationDao
import app.data2.ContentDao
import app.datastore.AnnotationsSyncState
import app.datastore.ReaderAccountState
import app.datastore.UserPreferences
import app.domain.result.Result
import app.media2.AppFileStorage
import app.model2.Annotation2
import app.model2.AnnotationFolder
import app.model2.AnnotationPlace
import app.model2.AnnotationType
import app.model2.AnnotationWithVisibleAttachments
import app.model2.BoundsFactory
import app.model2.Box2
import app.model2.DocumentFormat
import app.model2.Path2
import app.model2.PlacedAnnotation
import app.model2.SyncState
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import annotation.placed.AnnotationType as EntityType

/**
 * The annotations of the reader: annotations with their places, attachments and folders in the
 * Room tables ([AnnotationDao]); sharing, subscriptions, sync and export through the back end
 * ([AnnotationService]). Attachment files (images, audio, PDFs) live where [AppFileStorage.attachmentFile] puts them.
 * Deleting marks rows [SyncState.Deleted] (rows never synced are removed at once); [sync] sends the
 * changes and removes them.
 */
@Singleton
class AnnotationRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dao: AnnotationDao,
    private val api: AnnotationService,
    private val preferences: DataStore<UserPreferences>,
    private val readerState: DataStore<ReaderAccountState>,
    private val syncState: DataStore<AnnotationsSyncState>,
) : ContentDao {

    /**
     * Set through setContentCallback and invoked only at the end of savePlaced; other writes do
     * not notify it.
     */
    private var contentCallback: ContentDao.ContentCallback? = null

    /**
     * Every entity type, so observeAnnotations filters only on sync state and never on type.
     */
    private val allTypes = EntityType.values().toList()

    // ---- files ----

    private fun attachmentFile(attachment: AnnotationAttachment): File? =
        attachment.toDomain()?.let { AppFileStorage.attachmentFile(context, it) }

    /**
     * Builds a temporary row so the storage path comes from the uuid and content type alone; the
     * `!!` throws if that row has no domain form.
     */
    private fun attachmentFile(uuid: String, type: AttachmentContentType) =
        attachmentFile(AnnotationAttachment(uuid, "", type, null, 0L, SyncState.New))!!

    /**
     * Copies the content behind uri into the attachment file for uuid; an existing file of that
     * uuid is overwritten, which replaceContentUri relies on.
     */
    private fun copyIntoApp(uri: Uri, uuid: String, type: AttachmentContentType): File {
        val file = attachmentFile(uuid, type)
        // requireNotNull throws IllegalArgumentException when the resolver gives no stream, so no
        // row is written after a failed copy.
        requireNotNull(context.contentResolver.openInputStream(uri)) { "Can't read $uri" }.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    /**
     * Chooses the attachment type from the MIME type, with Image as the fallback. For example,
     * "audio/mpeg" gives Audio, and a URI with no type ending in ".PDF" gives PDF because the
     * suffix check ignores case.
     */
    private fun typeOf(uri: Uri): AttachmentContentType {
        // getType may return null; the empty string then matches no prefix and leaves only the
        // ".pdf" suffix check.
        val mime = context.contentResolver.getType(uri) ?: ""
        return when {
            mime.startsWith("image/") -> AttachmentContentType.Image
            mime.startsWith("audio/") -> AttachmentContentType.Audio
            mime == "application/pdf" || uri.toString().endsWith(".pdf", true) -> AttachmentContentType.PDF
            else -> AttachmentContentType.Image
        }
    }

    // ---- rows ----

    private fun changed(state: SyncState) = if (state == SyncState.New) SyncState.New else SyncState.Modified

    /**
     * Takes the current emission of the DAO flow as a one-off snapshot.
     */
    private suspend fun attachments(annotationUuid: String) = dao.getAnnotationAttachmentsByUuid(annotationUuid).first()

    /**
     * Looks up one attachment by uuid in the full list getAnnotationsUuidsForDeletion returns,
     * including rows marked Deleted.
     */
    private suspend fun attachment(uuid: String) = dao.getAnnotationsUuidsForDeletion().firstOrNull { it.uuid == uuid }

    /**
     * New attachments start as New; callers that first copied a file pass that file's uuid so the
     * row and the file share it.
     */
    private suspend fun insertAttachment(annotationUuid: String, type: AttachmentContentType, content: String?, uuid: String = UUID.randomUUID().toString()) {
        dao.insertAttachments(arrayOf(AnnotationAttachment(uuid, annotationUuid, type, content, System.currentTimeMillis(), SyncState.New)))
    }

    /**
     * Keeps the row's uuid and type, replaces content and timestamp, and lets changed() keep a
     * never-synced row New instead of Modified.
     */
    private suspend fun changeAttachment(old: AnnotationAttachment, content: String?) {
        dao.insertAttachments(arrayOf(old.copy(content = content, updateTimestamp = System.currentTimeMillis(), syncState = changed(old.syncState))))
    }

    /**
     * Removes an annotation with no trace left for sync. Files go first because attachmentFile
     * needs the attachment rows, then attachments, places, folder junctions and the annotation
     * row.
     */
    private suspend fun removeAnnotationLocally(uuid: String) {
        val places = dao.getAnnotationPlacesByUuid(uuid)
        attachments(uuid).forEach { attachmentFile(it)?.delete() }
        dao.deleteAttachmentsByUuids(attachments(uuid).map { it.uuid }.toTypedArray())
        dao.deleteAnnotationsByUuids(places.map { it.uuid }.toTypedArray())
        dao.deleteJunctionsForAnnotation(uuid)
        dao.deleteAnnotations(arrayOf(uuid))
    }

    /**
     * A New attachment was never sent, so its row and file go at once; any other row is kept as
     * Deleted so the next sync reports it, and sync removes it afterwards.
     */
    private suspend fun deleteAttachmentRow(old: AnnotationAttachment) {
        if (old.syncState == SyncState.New) {
            dao.deleteAttachmentsByUuids(arrayOf(old.uuid))
            attachmentFile(old)?.delete()
        } else {
            dao.insertAttachments(arrayOf(old.copy(updateTimestamp = System.currentTimeMillis(), syncState = SyncState.Deleted)))
        }
    }

    /**
     * Exhaustive over the Annotation2 subtypes; a new subtype needs a branch here and in the next
     * two functions.
     */
    private fun Annotation2.state(): SyncState = when (this) {
        is Annotation2.GaText -> syncState
        is Annotation2.GaDrawing -> syncState
        is Annotation2.Title -> syncState
        is Annotation2.Text -> syncState
        is Annotation2.Link -> syncState
        is Annotation2.Audio -> syncState
        is Annotation2.Image -> syncState
    }

    /**
     * Same dispatch as state(), giving the owning annotation's uuid.
     */
    private fun Annotation2.annotationUuid(): String = when (this) {
        is Annotation2.GaText -> annotationUuid
        is Annotation2.GaDrawing -> annotationUuid
        is Annotation2.Title -> annotationUuid
        is Annotation2.Text -> annotationUuid
        is Annotation2.Link -> annotationUuid
        is Annotation2.Audio -> annotationUuid
        is Annotation2.Image -> annotationUuid
    }

    /** The attachment row of [this] (its content as [AnnotationAttachment.toDomain] reads it back). */
    private fun Annotation2.toRow(state: SyncState, old: AnnotationAttachment? = null): AnnotationAttachment {
        // Image and Audio keep the old row's content, which is null for a new attachment; drawings
        // and text boxes are stored as JSON with the annotation's timestamp inside.
        val (type, content) = when (this) {
            is Annotation2.Text -> AttachmentContentType.Text to text
            is Annotation2.Link -> AttachmentContentType.Link to uri.toString()
            is Annotation2.Title -> AttachmentContentType.PDF to title
            is Annotation2.Image -> AttachmentContentType.Image to old?.content
            is Annotation2.Audio -> AttachmentContentType.Audio to old?.content
            is Annotation2.GaDrawing -> AttachmentContentType.GaDrawing to json.encodeToString(
                DrawingContent.serializer(),
                DrawingContent(thickness, opacity, color.toComponents(), gaMatrix.toList(), Date(updateTimestamp), path),
            )
            is Annotation2.GaText -> AttachmentContentType.GaText to json.encodeToString(
                TextContent.serializer(),
                TextContent(box, fontSize.toFloat(), fontColor.toComponents(), borderThickness, borderColor.toComponentsOrNull(), backgroundColor.toComponentsOrNull(), text, Date(updateTimestamp)),
            )
        }
        // The row gets the current time, not the domain object's timestamp, so sync sends the time
        // of the local edit.
        return AnnotationAttachment(uuid, annotationUuid(), type, content, System.currentTimeMillis(), state)
    }

    /**
     * Uses the first row the DAO returns for this uuid, or builds an entity from the domain object
     * when the DAO returns none.
     */
    private suspend fun entityOf(annotation: PlacedAnnotation) =
        dao.deleteAnnotationPlaces(arrayOf(annotation.uuid)).firstOrNull() ?: AnnotationEntity.fromDomain(annotation)

    /**
     * Replaces all folder links: the annotation row is bumped (New stays New), its junctions are
     * cleared and one junction per folder uuid is written; an empty list leaves it in no folder.
     */
    private suspend fun setFolders(annotation: PlacedAnnotation, folderUuids: List<String>) {
        val entity = entityOf(annotation)
        dao.updateAnnotationForVersion(arrayOf(entity.copy(updateTimestamp = System.currentTimeMillis(), syncState = changed(entity.syncState))))
        dao.deleteJunctionsForAnnotation(annotation.uuid)
        dao.insertAnnotationAttachments(folderUuids.map { AnnotationToAnnotationFolderEntity(annotation.uuid, it) }.toTypedArray())
    }

    /** Creates an annotation of [type] with its place in version [versionId] and puts it into the default folder. */
    private suspend fun createAnnotation(
        versionId: Long, type: AnnotationType, page: Int?, wordStart: Int?, wordEnd: Int?, text: String,
    ): String {
        // Both uuids are random: one for the annotation, one for its place, which records the
        // annotation's uuid as its owner.
        val uuid = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        // Suspends until the preferences DataStore emits, then uses the folder chosen by
        // openFolder.
        val folder = getDefaultFolderId().first()
        // The page is used as both start and end page, so the place covers a single page.
        val annotation = PlacedAnnotation(uuid, emptyList(), type, AnnotationPlace(UUID.randomUUID().toString(), uuid, versionId, page, page, null, wordStart, wordEnd, text, now), now, SyncState.New)
        savePlaced(annotation, listOf(folder))
        return uuid
    }

    /**
     * Maps the stored type to the domain type; MARKED becomes whatever
     * AnnotationType.defaultType() returns.
     */
    private fun EntityType.domain(): AnnotationType = when (this) {
        EntityType.MARKED -> AnnotationType.defaultType()
        EntityType.UNDERLINE -> AnnotationType.Underline
        EntityType.STRIKETHROUGH -> AnnotationType.Strikethrough
        EntityType.BOOKMARK -> AnnotationType.Bookmark
        EntityType.GRAPHIC -> AnnotationType.Graphic
    }

    /**
     * The ordinal of the stored entity type; observeCountByType and updateAnnotationData compare
     * their Int type argument against it.
     */
    private fun PlacedAnnotation.typeIndex() = AnnotationEntity.fromDomain(this).type.ordinal

    /**
     * A place covers page when page lies between its start and end; a missing end falls back to
     * the start. For example, from 3 with no end matches only page 3, and with both missing the
     * range is -1..-1, which matches no page of 0 or more.
     */
    private fun AnnotationPlace.onPage(page: Int) = (pageFromIndex ?: -1) <= page && page <= (pageToIndex ?: pageFromIndex ?: -1)

    // ---- annotations of a version ----

    override fun observeAnnotations(versionId: Long): Flow<List<AnnotationWithVisibleAttachments>> =
        dao.getRegularAnnotationsWithAttachments(versionId, allTypes, SyncState.Deleted).map { list -> list.map { it.toDomain() } }

    /**
     * Emits null while no row matches the version and uuid.
     */
    override fun observeAnnotation(versionId: Long, annotationUuid: String): Flow<PlacedAnnotation?> =
        dao.getAnnotationAttachmentByUuid(versionId, annotationUuid).map { it?.toEntity() }

    /**
     * The folder argument is passed on as a version id; the next two overrides pass their ids on
     * the same way.
     */
    override fun observeAnnotationsByFolder(folder: Long): Flow<List<AnnotationWithVisibleAttachments>> = observeAnnotations(folder)

    override fun observeContentById(item: Long): Flow<List<AnnotationWithVisibleAttachments>> = observeAnnotations(item)

    override fun observeContentKey(id: Long, key: String): Flow<PlacedAnnotation?> = observeAnnotation(id, key)

    /**
     * Counts the version's non-deleted annotations whose entity type ordinal equals type.
     */
    override fun observeCountByType(folder: Long, type: Int): Flow<Int> =
        observeAnnotations(folder).map { list -> list.count { it.annotation.typeIndex() == type } }

    override fun observeContentByFolder(folder: Long, type: Int): Flow<List<AnnotationWithVisibleAttachments>> =
        observeAnnotations(folder).map { list -> list.filter { it.annotation.typeIndex() == type } }

    /**
     * Keeps the version's annotations with a place covering page, whether they start on it or span
     * across it.
     */
    override fun observeContentByPage(ann: Long, page: Int): Flow<List<AnnotationWithVisibleAttachments>> =
        observeAnnotations(ann).map { list -> list.filter { it.annotation.place.onPage(page) } }

    /**
     * Emits one snapshot and completes; later changes are not observed.
     */
    override fun observeAnnotations(): Flow<List<AnnotationEntity>> =
        flow { emit(dao.getAllAnnotations().filter { it.syncState != SyncState.Deleted }) }

    /**
     * Folder choice: the given paths as strings, else the annotation's own folder names, else the
     * default folder. The first folder is written with the annotation and its place in one DAO
     * call, and any others become extra junction rows.
     */
    override suspend fun savePlaced(annotation: PlacedAnnotation, paths: List<*>): Any? {
        val folders = paths.map { it.toString() }.ifEmpty { annotation.folderNames.ifEmpty { listOf(getDefaultFolderId().first()) } }
        dao.saveFolderAnnotations(AnnotationEntity.fromDomain(annotation), AnnotationPlaceEntity.fromDomain(annotation.place), folders.first())
        dao.insertAnnotationAttachments(folders.drop(1).map { AnnotationToAnnotationFolderEntity(annotation.uuid, it) }.toTypedArray())
        contentCallback?.onContentChanged()
        return Unit
    }

    /**
     * Passes the annotation's own folder names on, so an empty list falls back to the default
     * folder.
     */
    override suspend fun save(annotation: PlacedAnnotation): Any? = savePlaced(annotation, annotation.folderNames)

    /**
     * A place not stored yet becomes New; a stored one goes through changed(), so a New place
     * stays New and any other becomes Modified.
     */
    override suspend fun savePlace(type: AnnotationPlace): Any? {
        val old = dao.getAnnotationPlacesByUuid(type.annotationUuid).firstOrNull { it.uuid == type.uuid }
        val state = old?.let { changed(it.syncState) } ?: SyncState.New
        dao.insertAnnotationFolders(arrayOf(AnnotationPlaceEntity.fromDomain(type.copy(updateTimestamp = System.currentTimeMillis(), syncState = state))))
        return Unit
    }

    /**
     * An annotation never sent is removed outright. Otherwise its attachments, places and row are
     * marked Deleted with one shared timestamp and stay until sync has sent the deletion.
     */
    override suspend fun deleteAnnotation(annotation: PlacedAnnotation) {
        val entity = entityOf(annotation)
        val places = dao.getAnnotationPlacesByUuid(annotation.uuid)
        if (entity.syncState == SyncState.New) {
            removeAnnotationLocally(annotation.uuid)
        } else {
            val now = System.currentTimeMillis()
            attachments(annotation.uuid).forEach { deleteAttachmentRow(it) }
            dao.insertAnnotationFolders(places.map { it.copy(updateTimestamp = now, syncState = SyncState.Deleted) }.toTypedArray())
            dao.insertAnnotations(arrayOf(entity.copy(updateTimestamp = now, syncState = SyncState.Deleted)))
        }
    }

    /**
     * Passes the annotation on to deleteAnnotation.
     */
    override suspend fun deletePlacedAnnotation(batchId: PlacedAnnotation): Any? = deleteAnnotation(batchId)

    /**
     * Deletes every annotation of version item whose place covers page count, one deleteAnnotation
     * call each.
     */
    override suspend fun clearFolder(item: Long, count: Int): Any? {
        observeContentByPage(item, count).first().forEach { deleteAnnotation(it.annotation) }
        return Unit
    }

    /**
     * Blank title or data adds no attachment; a non-blank one becomes its own Text attachment of
     * the new annotation, whose uuid is returned.
     */
    override suspend fun saveAnnotationData(id: Long, title: String, type: AnnotationType, text: String, width: Int, height: Int, data: String): Any? {
        val uuid = createAnnotation(id, type, width, height, height, text)
        if (title.isNotBlank()) insertAttachment(uuid, AttachmentContentType.Text, title)
        if (data.isNotBlank()) insertAttachment(uuid, AttachmentContentType.Text, data)
        return uuid
    }

    /**
     * Looks on page uid of version id for an annotation with word start start and type ordinal
     * ann_type. With none it creates one; otherwise it updates type, word range and note text in
     * place and returns the existing uuid.
     */
    override suspend fun updateAnnotationData(id: Long, uid: Int, ann_type: Int, start: Int, end: Int, type: AnnotationType, title: String): Any? {
        val existing = observeContentByPage(id, uid).first().map { it.annotation }
            .firstOrNull { it.place.wordStartIndex == start && it.typeIndex() == ann_type }
        if (existing == null) {
            val uuid = createAnnotation(id, type, uid, start, end, title)
            return uuid
        }
        val changedAnnotation = existing.copy(type = type, updateTimestamp = System.currentTimeMillis(), syncState = changed(existing.syncState))
        // The annotation row is written with the new type, and changed() keeps a never-synced row
        // New.
        dao.updateAnnotationForVersion(arrayOf(AnnotationEntity.fromDomain(changedAnnotation)))
        savePlace(existing.place.copy(wordStartIndex = start, wordEndIndex = end))
        updateText(existing.uuid, title)
        return existing.uuid
    }

    /**
     * Creates a Graphic annotation on page count, then a GaText attachment holding the box and
     * text, both New.
     */
    override suspend fun saveAnnotationBox(id: Long, count: Int, box: Box2, sizePx: Int, rx: Int, ry: Int, width: Int, height: Int, path: String): Any? {
        val uuid = createAnnotation(id, AnnotationType.Graphic, count, null, null, path)
        saveAnnotation(Annotation2.GaText(UUID.randomUUID().toString(), uuid, box, sizePx, rx, width, height, ry, path))
        return uuid
    }

    /**
     * Creates a Graphic annotation on page x and a GaDrawing attachment whose bounds come from the
     * four floats in order.
     */
    override suspend fun saveAnnotationPath(id: Long, x: Int, y: Int, width: Int, height: Int, rx: Float, ry: Float, rot: Float, rot2: Float, stroke: Path2): Any? {
        val uuid = createAnnotation(id, AnnotationType.Graphic, x, null, null, "")
        saveAnnotation(Annotation2.GaDrawing(UUID.randomUUID().toString(), uuid, width, height, y, BoundsFactory.fromList(listOf(rx, ry, rot, rot2)), stroke))
        return uuid
    }

    // ---- attachments ----

    override fun observeFolders(annotationUuid: String): Flow<List<Annotation2>> =
        dao.getDisplayedAnnotationAttachments(annotationUuid, SyncState.Deleted).map { list -> list.mapNotNull { it.toDomain() } }

    /**
     * Passes the uuid on to observeFolders, which emits the annotation's non-deleted attachments;
     * the next two overrides do the same.
     */
    override fun observeAttachments(annotationUuid: String): Flow<List<Annotation2>> = observeFolders(annotationUuid)

    override fun observeContentsByKey(folder: String): Flow<List<Annotation2>> = observeFolders(folder)

    override fun observeContentByKey(id: String): Flow<List<Annotation2>> = observeFolders(id)

    /**
     * One snapshot of every non-deleted attachment; rows that have no domain form are skipped.
     */
    override fun observeAllContent(): Flow<List<Annotation2>> =
        flow { emit(dao.getAnnotationsUuidsForDeletion().filter { it.syncState != SyncState.Deleted }.mapNotNull { it.toDomain() }) }

    override fun observeContents(): Flow<List<Annotation2>> = observeAllContent()

    /**
     * Newest first by each attachment's updateTimestamp.
     */
    override fun observeRecentContent(): Flow<List<Annotation2>> =
        observeAllContent().map { list -> list.sortedByDescending { it.updateTimestamp } }

    /**
     * Returns the annotation's current attachment list rather than a flow.
     */
    override suspend fun loadContent(id: String): Any? = observeAttachments(id).first()

    /**
     * Stores the attachment as New, whatever state the domain object carries.
     */
    override suspend fun saveAnnotation(annotation: Annotation2): Any? {
        dao.insertAttachments(arrayOf(annotation.toRow(SyncState.New)))
        return Unit
    }

    /**
     * The state comes from the stored row when there is one, else from the domain object, and
     * changed() keeps New as New. For example, a stored UpToDate text becomes Modified, while a
     * stored New one stays New.
     */
    override suspend fun updateNote(attachment: Annotation2) {
        val old = attachment(attachment.uuid)
        dao.insertAttachments(arrayOf(attachment.toRow(changed(old?.syncState ?: attachment.state()), old)))
    }

    override suspend fun updateAnnotation(annotation: Annotation2): Any? = updateNote(annotation)

    /**
     * Does nothing when no row has this uuid.
     */
    override suspend fun deleteAttachment(attachment: Annotation2) {
        attachment(attachment.uuid)?.let { deleteAttachmentRow(it) }
    }

    /**
     * Same as deleteAttachment, keyed by the attachment uuid.
     */
    override suspend fun deleteContent(entry: String): Any? {
        attachment(entry)?.let { deleteAttachmentRow(it) }
        return Unit
    }

    /**
     * Each call adds a separate Text attachment; updateText(String, String) edits the first one
     * instead.
     */
    override suspend fun addText(annotationUuid: String, text: String) {
        insertAttachment(annotationUuid, AttachmentContentType.Text, text)
    }

    override suspend fun updateText(text: Annotation2.Text) = updateNote(text)

    /**
     * Edits the first non-deleted Text attachment of the annotation, or adds one when there is
     * none, so a title set twice does not pile up notes.
     */
    override suspend fun updateText(annotationUuid: String, text: String) {
        val old = attachments(annotationUuid).firstOrNull { it.contentType == AttachmentContentType.Text && it.syncState != SyncState.Deleted }
        if (old == null) addText(annotationUuid, text) else changeAttachment(old, text)
    }

    override suspend fun deleteText(text: Annotation2.Text) = deleteAttachment(text)

    /**
     * Stores the title as the annotation's first live Text attachment.
     */
    override suspend fun renameAnnotation(annotationUuid: String, title: String) = updateText(annotationUuid, title)

    override suspend fun renameContent(key: String, name: String): Any? = renameAnnotation(key, name)

    /**
     * The file and the row share a fresh uuid; for a PDF the row's content is the URI's last path
     * segment, for other types it is null.
     */
    override suspend fun addAttachment(annotationUuid: String, uri: Uri) {
        val uuid = UUID.randomUUID().toString()
        val type = typeOf(uri)
        copyIntoApp(uri, uuid, type)
        insertAttachment(annotationUuid, type, if (type == AttachmentContentType.PDF) uri.lastPathSegment else null, uuid)
    }

    /**
     * Like addAttachment, but a PDF gets title as its content, and the new attachment uuid is
     * returned.
     */
    override suspend fun insertContent(key: String, title: String, uri: Uri): Any? {
        val uuid = UUID.randomUUID().toString()
        val type = typeOf(uri)
        copyIntoApp(uri, uuid, type)
        insertAttachment(key, type, if (type == AttachmentContentType.PDF) title else null, uuid)
        return uuid
    }

    /**
     * Retires every live Image attachment before adding the new one; retired New rows and their
     * files go at once, others wait for sync as Deleted.
     */
    override suspend fun setThumbnail(annotationUuid: String, uri: Uri) {
        attachments(annotationUuid).filter { it.contentType == AttachmentContentType.Image && it.syncState != SyncState.Deleted }
            .forEach { deleteAttachmentRow(it) }
        val uuid = UUID.randomUUID().toString()
        copyIntoApp(uri, uuid, AttachmentContentType.Image)
        // The row is written only after copyIntoApp has succeeded.
        insertAttachment(annotationUuid, AttachmentContentType.Image, null, uuid)
    }

    /**
     * Stores the URI string as a Link attachment and returns Success without contacting the back
     * end.
     */
    override suspend fun addWeblink(annotationUuid: String, title: String, uri: Uri): Result<Unit> {
        insertAttachment(annotationUuid, AttachmentContentType.Link, uri.toString())
        return Result.Success(Unit)
    }

    /**
     * The PDF is copied first, so a failed copy throws before any row exists.
     */
    override suspend fun addPdf(annotationUuid: String, title: String, uri: Uri): Result<Unit> {
        val uuid = UUID.randomUUID().toString()
        copyIntoApp(uri, uuid, AttachmentContentType.PDF)
        insertAttachment(annotationUuid, AttachmentContentType.PDF, title, uuid)
        return Result.Success(Unit)
    }

    /**
     * The URI's last path segment is taken as the attachment uuid; with none, or no matching
     * attachment, nothing changes. The file is deleted even when the row is only marked Deleted.
     */
    override suspend fun removeAttachment(annotationUuid: String, uri: Uri) {
        val uuid = uri.lastPathSegment ?: return
        attachments(annotationUuid).firstOrNull { it.uuid == uuid }?.let { deleteAttachmentRow(it); attachmentFile(it)?.delete() }
    }

    /**
     * Overwrites the stored file under the same uuid, keeps the row's content and bumps its state
     * so sync sends the new file; an unknown id is ignored.
     */
    override suspend fun replaceContentUri(id: String, uri: Uri): Any? {
        val old = attachment(id) ?: return Unit
        copyIntoApp(uri, id, old.contentType)
        changeAttachment(old, old.content)
        return Unit
    }

    /**
     * Same as replaceContentUri; the next override as well.
     */
    override suspend fun replaceContentFile(id: String, uri: Uri): Any? = replaceContentUri(id, uri)

    override suspend fun updateContentUri(id: String, uri: Uri): Any? = replaceContentUri(id, uri)

    /** Reloads an attachment (and its file) from the back end. */
    override suspend fun refreshContent(id: String): Any? = fetchAttachments(listOf(id))

    // ---- folders ----

    override fun observeAllFolders(): Flow<List<AnnotationFolder>> =
        dao.getDisplayedAnnotationFolders(SyncState.Deleted).map { list -> list.map { it.toDomainFolder() } }

    /**
     * Same flow as observeAllFolders: every folder not marked Deleted.
     */
    override fun observeFolders(): Flow<List<AnnotationFolder>> = observeAllFolders()

    override fun observeFolder(folderUuid: String): Flow<AnnotationFolder?> =
        dao.getAnnotationFolderByUuid(folderUuid).map { it?.toDomainFolder() }

    /**
     * Backs createAnnotation and savePlaced; openFolder changes it and removeFolderLocally resets
     * it.
     */
    override fun getDefaultFolderId(): Flow<String> = preferences.data.map { it.defaultAnnotationFolderUuid }

    override fun observeFolderUuid(): Flow<String?> = preferences.data.map { it.lastAnnotationsFolderSharingName }

    override fun observeLastEmail(): Flow<String?> = preferences.data.map { it.lastAnnotationsExportEmail }

    /**
     * A new folder gets a random uuid, version 0 and state New, so the next sync sends it as new.
     */
    override suspend fun createFolder(title: String) {
        dao.insertFolders(arrayOf(AnnotationFolderEntity(UUID.randomUUID().toString(), title, true, false, null, 0L, SyncState.New)))
    }

    /**
     * Writes the folder as given, with its own sync state.
     */
    override suspend fun saveFolder(entry: AnnotationFolder): Any? {
        dao.insertFolders(arrayOf(AnnotationFolderEntity.fromDomain(entry)))
        return Unit
    }

    /**
     * changed() keeps a never-synced folder New and marks any other Modified.
     */
    override suspend fun renameFolder(folder: AnnotationFolder) {
        dao.insertFolders(arrayOf(AnnotationFolderEntity.fromDomain(folder.copy(syncState = changed(folder.syncState)))))
    }

    /**
     * Copies the folder with the new title and renames that copy.
     */
    override suspend fun updateFolderTitle(key: AnnotationFolder, key2: String): Any? = renameFolder(key.copy(title = key2))

    /**
     * Makes the folder the target of later annotations that name no folder.
     */
    override suspend fun openFolder(folder: AnnotationFolder) {
        preferences.updateData { it.copy(defaultAnnotationFolderUuid = folder.uuid) }
    }

    /** Removes the folder on this device, with the annotations that are in no other folder. */
    private suspend fun removeFolderLocally(folder: AnnotationFolder, markDeleted: Boolean) {
        // Gets from the DAO the uuids of the annotations handled for this folder; each one is
        // either removed at once or deleted for sync, depending on markDeleted.
        val annotations = dao.deleteAnnotationAttachment(folder.uuid)
        dao.getAllAnnotations().filter { it.uuid in annotations }.forEach { entity ->
            if (!markDeleted) return@forEach removeAnnotationLocally(entity.uuid)
            // With a place, the annotation is rebuilt and passed to deleteAnnotation so sync
            // learns of it; without one its row is simply deleted.
            dao.getAnnotationPlacesByUuid(entity.uuid).firstOrNull()?.let { place ->
                deleteAnnotation(PlacedAnnotation(entity.uuid, emptyList(), entity.type.domain(), place.toDomainPlace(), entity.updateTimestamp, entity.syncState))
            } ?: dao.deleteAnnotations(arrayOf(entity.uuid))
        }
        // A folder of the user's that was already sent is kept as Deleted for sync; in every other
        // case the else branch is taken.
        if (markDeleted && folder.syncState != SyncState.New) {
            dao.insertFolders(arrayOf(AnnotationFolderEntity.fromDomain(folder.copy(syncState = SyncState.Deleted))))
        } else {
            dao.getFolderUuidsByUuids(arrayOf(folder.uuid))
        }
        // When the removed folder was the default, new annotations go to the "personal" folder.
        if (getDefaultFolderId().first() == folder.uuid) preferences.updateData { it.copy(defaultAnnotationFolderUuid = "personal") }
    }

    /**
     * Marks the folder and its annotations deleted for the next sync.
     */
    override suspend fun deleteFolder(item: AnnotationFolder): Any? {
        removeFolderLocally(item, markDeleted = true)
        return Unit
    }

    /**
     * A Deleted folder comes back as Modified so sync sends it again; other states are written
     * unchanged. For example, Deleted becomes Modified and UpToDate stays UpToDate.
     */
    override suspend fun restoreFolder(folder: AnnotationFolder): Any? {
        val state = if (folder.syncState == SyncState.Deleted) SyncState.Modified else folder.syncState
        dao.insertFolders(arrayOf(AnnotationFolderEntity.fromDomain(folder.copy(syncState = state))))
        return Unit
    }

    /**
     * Returns the share link the back end gives for the folder, or its error.
     */
    override suspend fun fetchSharingLink(folder: AnnotationFolder): Result<String> =
        api.getAnnotationFolderSharingInfo(folder.uuid).map { it.shareLink }

    /**
     * Returns the folder's share name and group name from the back end.
     */
    override suspend fun fetchAnnotationFolder(folderUuid: String): Result<Pair<String, String>> =
        api.getAnnotationFolderSubscribeInfo(folderUuid).map { it.shareName to it.groupName }

    /**
     * Subscribes, then syncs so the folder's contents arrive; a failed subscription is returned
     * without syncing.
     */
    override suspend fun submitFolder(folderUuid: String): Result<Unit> {
        val result = api.subscribeToAnnotationFolder(folderUuid).map { }
        return if (result is Result.Success) sync() else result
    }

    /**
     * On success, remembers the share name for the next share dialog and stores the folder as
     * shared under that name; the result carries the share link.
     */
    override suspend fun shareFolder(folder: AnnotationFolder, sharingName: String): Result<String> {
        val result = api.shareAnnotationFolder(folder.uuid, AnnotationFolderShareRequestBody(sharingName))
        result.onSuccess { share ->
            preferences.updateData { it.copy(lastAnnotationsFolderSharingName = share.shareName) }
            dao.insertFolders(arrayOf(AnnotationFolderEntity.fromDomain(folder.copy(isShared = true, shareName = share.shareName))))
        }
        return result.map { it.shareLink }
    }

    /** Stops sharing the folder. */
    override suspend fun archiveFolder(id: AnnotationFolder): Any? {
        // Only a successful call stores the folder as no longer shared.
        val result = api.stopAnnotationFolderSharing(id.uuid)
        result.onSuccess { dao.insertFolders(arrayOf(AnnotationFolderEntity.fromDomain(id.copy(isShared = false)))) }
        return result.map { }
    }

    /**
     * After the back end cancels the subscription, the folder is removed locally without marking,
     * since there is nothing to send.
     */
    override suspend fun moveFolder(folder: AnnotationFolder): Result<Unit> {
        val result = api.cancelAnnotationFolderSubscription(folder.uuid)
        result.onSuccess { removeFolderLocally(folder, markDeleted = false) }
        return result.map { }
    }

    /**
     * Stores the folders the back end returns as UpToDate and then runs a full sync; an error from
     * either step is the result.
     */
    override suspend fun expandFolder(folder: AnnotationFolder): Result<Unit> =
        api.getAnnotationFolders(folder.uuid).flatMap { folders ->
            dao.insertFolders(folders.map { AnnotationFolderEntity.fromDto(it, SyncState.UpToDate) }.toTypedArray())
            sync()
        }

    /**
     * Same as expandFolder.
     */
    override suspend fun refreshFolder(folder: AnnotationFolder): Any? = expandFolder(folder)

    /**
     * A full sync, not one limited to the folder.
     */
    override suspend fun syncFolder(folder: AnnotationFolder): Any? = sync()

    /**
     * Both this and the next override replace the annotation's folder links.
     */
    override suspend fun moveToFolders(annotation: PlacedAnnotation, folderUuids: List<String>) = setFolders(annotation, folderUuids)

    override suspend fun updateAnnotationFolders(annotation: PlacedAnnotation, folderUuids: List<String>) = setFolders(annotation, folderUuids)

    // ---- sync and export ----

    override fun observeSyncEnabled(): Flow<Boolean> = readerState.data.map { it.readerData != null }

    /**
     * A full sync with the back end.
     */
    override suspend fun reloadContent(): Any? = sync()

    /**
     * Sends every local change in one request, accepts what was sent, then pulls what is newer on
     * the back end and drops UpToDate rows the back end no longer lists. On error nothing local
     * changes except the syncFailed flag.
     */
    override suspend fun sync(): Result<Unit> {
        // The personal folder is never sent.
        val folders = dao.getAllAnnotationFolders().filter { !it.isPersonal() }
        // Rows of each table grouped by sync state, read once, so the acceptance step marks
        // exactly the rows that went into the request.
        val annotations = SyncState.values().associateWith { dao.getAnnotationsUuidsByStatus(it) }
        val places = SyncState.values().associateWith { dao.getAnnotationPlacesBySyncState(it) }
        val contents = SyncState.values().associateWith { dao.getAttachmentsCountByStatus(it) }
        // Missing groups read as empty lists.
        fun <T> of(map: Map<SyncState, List<T>>, state: SyncState) = map[state].orEmpty()
        // Only owned folders are sent as modified; versionIds is always empty.
        val body = AnnotationSyncRequestBody(
            versionIds = emptyList(),
            deletedAnnotationFoldersUuids = folders.filter { it.syncState == SyncState.Deleted }.map { it.uuid },
            modifiedAnnotationFolders = folders.filter { it.syncState == SyncState.Modified && it.isOwned }.map { it.toDbFolder() },
            newAnnotationFolders = folders.filter { it.syncState == SyncState.New }.map { it.toDbFolder() },
            deletedAnnotationsUuids = of(annotations, SyncState.Deleted).map { it.annotation.uuid },
            modifiedAnnotations = of(annotations, SyncState.Modified).map { it.toDbAnnotation() },
            newAnnotations = of(annotations, SyncState.New).map { it.toDbAnnotation() },
            deletedPlacesUuids = of(places, SyncState.Deleted).map { it.uuid },
            modifiedAnnotationPlaces = of(places, SyncState.Modified).map { it.toDbPlace() },
            newAnnotationPlaces = of(places, SyncState.New).map { it.toDbPlaceWithAnnotation() },
            deletedAnnotationAttachments = of(contents, SyncState.Deleted).map { it.uuid },
            modifiedAnnotationAttachments = of(contents, SyncState.Modified).map { ModifiedAnnotationAttachmentDTO(it.uuid, it.contentType, it.content, Date(it.updateTimestamp)) },
            newAnnotationAttachments = of(contents, SyncState.New).map { NewAnnotationAttachmentDTO(it.uuid, it.annotationUuid, it.contentType, it.content, Date(it.updateTimestamp)) },
        )
        // Files are sent only for New and Modified attachments whose file exists, each part named
        // after its file.
        val files = (of(contents, SyncState.New) + of(contents, SyncState.Modified))
            .mapNotNull { attachmentFile(it) }.filter { it.exists() }
            .map { MultipartBody.Part.createFormData(it.name, it.name, it.asRequestBody("application/octet-stream".toMediaType())) }
        // The request body goes as a JSON part beside the file parts.
        val jsonPart = json.encodeToString(AnnotationSyncRequestBody.serializer(), body).toRequestBody("application/json".toMediaType())
        val result = api.annotationsSync(jsonPart, files)
        // Rows keep their states, so the next sync sends the same changes again.
        if (result is Result.Error) {
            syncState.updateData { it.copy(syncFailed = true) }
            return result
        }
        // The back end's reply lists versions and timestamps used in the steps below.
        val remote = (result as Result.Success).value

        // What was sent is now on the back end: drop the deleted rows, the rest is up to date.
        dao.deleteAttachmentsByUuids(body.deletedAnnotationAttachments.toTypedArray())
        // Deleted attachments lose their files as well, found by uuid.
        body.deletedAnnotationAttachments.forEach { AppFileStorage.findFileByUuid(context, it)?.delete() }
        // Deleted places, annotations and then folders are removed by the uuids sent.
        dao.deleteAnnotationsByUuids(body.deletedPlacesUuids.toTypedArray())
        dao.deleteAnnotations(body.deletedAnnotationsUuids.toTypedArray())
        dao.getFolderUuidsByUuids(body.deletedAnnotationFoldersUuids.toTypedArray())
        // The sent New and Modified rows of each table become UpToDate, so they are not sent
        // again.
        dao.insertFolders(folders.filter { it.syncState == SyncState.New || it.syncState == SyncState.Modified }.map { it.copy(syncState = SyncState.UpToDate) }.toTypedArray())
        dao.insertAnnotations((of(annotations, SyncState.New) + of(annotations, SyncState.Modified)).map { it.annotation.copy(syncState = SyncState.UpToDate) }.toTypedArray())
        dao.insertAnnotationFolders((of(places, SyncState.New) + of(places, SyncState.Modified)).map { it.copy(syncState = SyncState.UpToDate) }.toTypedArray())
        dao.insertAttachments((of(contents, SyncState.New) + of(contents, SyncState.Modified)).map { it.copy(syncState = SyncState.UpToDate) }.toTypedArray())

        // Folders whose version changed, and what the back end has that this device lacks or has older.
        val localFolders = dao.getAllAnnotationFolders().associateBy { it.uuid }
        // A folder is refetched when its remote version differs from the local one, or when it is
        // not stored locally.
        val changedFolders = remote.annotationFoldersVersions.filter { localFolders[it.uuid]?.version != it.version }.map { it.uuid }
        if (changedFolders.isNotEmpty()) {
            // A failed refetch is ignored; the version check picks the folder up again next time.
            api.getAnnotationFolders(changedFolders.joinToString(",")).onSuccess { list ->
                dao.insertFolders(list.map { AnnotationFolderEntity.fromDto(it, SyncState.UpToDate) }.toTypedArray())
            }
        }
        // Non-personal UpToDate folders missing from the reply are dropped locally; New and
        // Modified ones are kept.
        val remoteFolders = remote.annotationFoldersVersions.map { it.uuid }.toSet()
        dao.getAllAnnotationFolders().filter { !it.isPersonal() && it.syncState == SyncState.UpToDate && it.uuid !in remoteFolders }
            .forEach { removeFolderLocally(it.toDomainFolder(), markDeleted = false) }

        // Local rows by uuid, read after the acceptance step.
        val localAnnotations = dao.getAllAnnotations().associateBy { it.uuid }
        // A local row missing counts as Long.MIN_VALUE, so unknown annotations are always fetched.
        // For example, a local time of 1000 and a remote one of 1200 fetches; equal times do not.
        val newer = remote.annotations.filter { (localAnnotations[it.uuid]?.updateTimestamp ?: Long.MIN_VALUE) < it.time.time }.map { it.uuid }
        if (newer.isNotEmpty()) {
            api.getAnnotations(newer.joinToString(",")).onSuccess { list ->
                dao.insertAnnotations(list.map { AnnotationEntity.fromDto(it, SyncState.UpToDate) }.toTypedArray())
                val default = getDefaultFolderId().first()
                // Only annotations new to the device get folder junctions, from their groups or,
                // with none, the default folder; existing ones keep their links.
                dao.insertAnnotationAttachments(list.filter { it.uuid !in localAnnotations }
                    .flatMap { dto -> dto.groups.ifEmpty { listOf(default) }.map { AnnotationToAnnotationFolderEntity(dto.uuid, it) } }.toTypedArray())
            }
        }
        // Local place rows by uuid, for the timestamp check and the annotated text.
        val localPlaces = dao.getFolderCount().associateBy { it.uuid }
        val newerPlaces = remote.annotationPlaces.filter { (localPlaces[it.uuid]?.updateTimestamp ?: Long.MIN_VALUE) < it.time.time }.map { it.uuid }
        if (newerPlaces.isNotEmpty()) {
            // Fetched places keep the locally stored annotated text, or an empty string for places
            // new to the device.
            api.getAnnotationPlaces(newerPlaces.joinToString(",")).onSuccess { list ->
                dao.insertAnnotationFolders(list.map { AnnotationPlaceEntity.fromDto(it.normalize(), SyncState.UpToDate, localPlaces[it.uuid]?.annotatedText.orEmpty()) }.toTypedArray())
            }
        }
        val localContents = dao.getAnnotationsUuidsForDeletion().associateBy { it.uuid }
        // Same timestamp rule as above; fetchAttachments also downloads files.
        fetchAttachments(remote.annotationAttachments.filter { (localContents[it.uuid]?.updateTimestamp ?: Long.MIN_VALUE) < it.time.time }.map { it.uuid })

        // What the back end no longer has was deleted elsewhere.
        val remoteAnnotations = remote.annotations.map { it.uuid }.toSet()
        // Uuid sets of everything the back end still lists.
        val remotePlaces = remote.annotationPlaces.map { it.uuid }.toSet()
        val remoteContents = remote.annotationAttachments.map { it.uuid }.toSet()
        // Only UpToDate rows are removed; New and Modified rows have not reached the back end and
        // are kept.
        dao.deleteAttachmentsByUuids(dao.getAttachmentsCountByStatus(SyncState.UpToDate).map { it.uuid }.filter { it !in remoteContents }.toTypedArray())
        dao.deleteAnnotationsByUuids(dao.getAnnotationPlacesBySyncState(SyncState.UpToDate).map { it.uuid }.filter { it !in remotePlaces }.toTypedArray())
        dao.deleteAnnotations(dao.getAnnotationUuidsByState(SyncState.UpToDate).filter { it !in remoteAnnotations }.toTypedArray())

        // Both versions take the remote value and the failure flag is cleared only after every
        // step above.
        syncState.updateData {
            it.copy(
                localAnnotationsVersion = remote.annotationsVersion,
                remoteAnnotationsVersion = remote.annotationsVersion,
                nonSyncedAnnotationFoldersCount = 0,
                syncFailed = false,
            )
        }
        // The failures of the fetch steps do not change the result.
        return Result.Success(Unit)
    }

    /** Loads attachments (and the files of images, audio and PDFs) from the back end. */
    private suspend fun fetchAttachments(uuids: List<String>): Result<Unit> {
        // An empty list makes no request.
        if (uuids.isEmpty()) return Result.Success(Unit)
        // Text-like attachments are stored at once; media rows are stored only after their file is
        // downloaded, so a failed download leaves the row old or absent and the next sync fetches
        // it again.
        return api.getAnnotationAttachments(uuids.joinToString(",")).map { list ->
            val (media, others) = list.partition { it.type == AttachmentContentType.Image || it.type == AttachmentContentType.Audio || it.type == AttachmentContentType.PDF }
            dao.insertAttachments(others.map { AnnotationAttachment(it.uuid, it.annotationUuid, it.type, it.note, it.time.time, SyncState.UpToDate) }.toTypedArray())
            media.forEach { dto -> api.getAnnotationAttachmentsMedia(dto.uuid).onSuccess { body ->
                body.byteStream().use { input -> attachmentFile(dto.uuid, dto.type).outputStream().use { input.copyTo(it) } }
                dao.insertAttachments(arrayOf(AnnotationAttachment(dto.uuid, dto.annotationUuid, dto.type, dto.note, dto.time.time, SyncState.UpToDate)))
            } }
        }
    }

    /**
     * Stores version as the local annotations version and marks the sync failed only when deleted
     * is non-empty and synced is empty. For example, ("a", "") gives true, ("a", "b") and ("", "")
     * give false.
     */
    override suspend fun updateContentMeta(id: Long, version: Int, deleted: String, synced: String): Any? {
        syncState.updateData { it.copy(localAnnotationsVersion = version, syncFailed = deleted.isNotEmpty() && synced.isEmpty()) }
        return Unit
    }

    /**
     * Runs sync first and requests the export only if it succeeded; the email is remembered only
     * when both succeed.
     */
    override suspend fun exportAnnotations(versionId: Long, format: DocumentFormat, email: String, language: String): Result<Unit> =
        sync().flatMap {
            api.exportAnnotations(AnnotationsExportRequestBody(email, language)).map { }
        }.onSuccess { preferences.updateData { it.copy(lastAnnotationsExportEmail = email) } }

    /**
     * The key is passed on as the email and userId as the language.
     */
    override suspend fun saveContentVersion(item: Long, version: DocumentFormat, key: String, userId: String): Any? =
        exportAnnotations(item, version, key, userId)

    /**
     * Replaces any earlier callback; null stops notifications.
     */
    override fun setContentCallback(callback: ContentDao.ContentCallback?) {
        contentCallback = callback
    }
}

/**
 * Lets Hilt inject this singleton wherever a ContentDao is requested.
 */
@Module
@InstallIn(SingletonComponent::class)
interface AnnotationRepositoryBindings {
    /**
     * Binds the implementation type to the ContentDao interface.
     */
    @Binds
    fun bind(impl: AnnotationRepository): ContentDao
}
