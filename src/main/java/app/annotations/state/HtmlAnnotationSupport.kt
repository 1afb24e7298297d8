package app.annotations.state

import android.content.Context
import android.net.Uri
import annotation.matchesHtmlPosition
import app.data2.ContentDao
import app.data2.InstallationApi
import app.domain.result.Result
import app.model2.Annotation2
import app.model2.AnnotationFolder
import app.model2.AnnotationPlace
import app.model2.AnnotationType
import app.model2.AnnotationWithVisibleAttachments
import app.model2.PlacedAnnotation
import app.model2.SyncState
import app.share.getFileName
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import model.JsTextPosition

/*
 * The names the HTML annotation controller (ItemEditorViewModel) and its helpers use for
 * types and members the project has under other names.
 */

/** The HTML annotation controller, as its helpers (SaveContent, UriLoader, FlatMapSearch) name it. */
typealias AnnotationsController = ItemEditorViewModel

/** The pending annotation actions (attachment to add, folder to pick, error to show). */
typealias AnnotationUiState = ActionsState

fun AnnotationsState.hasSelectedAnnotation(): Boolean = hasSelectedAnnotation

/** The annotations of a version, with their attachments. */
fun ContentDao.observeDocumentAnnotations(versionId: Long): Flow<List<AnnotationWithVisibleAttachments>> =
    observeAnnotations(versionId)

/** The attachments of the annotation [annotationUuid]. */
fun ContentDao.search(annotationUuid: String): Flow<List<Annotation2>> = observeAttachments(annotationUuid)

suspend fun ContentDao.assignFolders(annotation: PlacedAnnotation, folderUuids: List<String>) =
    updateAnnotationFolders(annotation, folderUuids)

/** Saves a changed annotation (its type, after the colour was picked). */
suspend fun ContentDao.updateAnnotation(actual: PlacedAnnotation) = save(actual)

/**
 * Saves the annotation [uuid] of [type] over the words [wordStart]..[wordEnd] at the HTML
 * position [htmlPosition] of the version [versionId].
 */
suspend fun ContentDao.saveContent(
    versionId: Long,
    uuid: String,
    type: AnnotationType,
    htmlPosition: String,
    wordStart: Int,
    wordEnd: Int,
    annotatedText: String,
) {
    val now = System.currentTimeMillis()
    val place = AnnotationPlace(
        uuid = UUID.randomUUID().toString(),
        annotationUuid = uuid,
        versionId = versionId,
        htmlPosition = htmlPosition,
        wordStartIndex = wordStart,
        wordEndIndex = wordEnd,
        annotatedText = annotatedText,
        updateTimestamp = now,
    )
    savePlaced(PlacedAnnotation(uuid, emptyList(), type, place, now, SyncState.New), emptyList<String>())
}

/** Attaches the audio file at [uri] to the annotation [annotationUuid]. */
suspend fun ContentDao.attachImage(annotationUuid: String, uri: Uri) = addAttachment(annotationUuid, uri)

/** Attaches the image at [uri] to the annotation [annotationUuid]. */
suspend fun ContentDao.attachThumbnail(annotationUuid: String, uri: Uri) = addAttachment(annotationUuid, uri)

/** Attaches the web link [uri] to the annotation [annotationUuid]. */
suspend fun ContentDao.attachDocument(annotationUuid: String, uri: Uri): Result<Unit> =
    addWeblink(annotationUuid, uri.toString(), uri)

/** Adds the note [note] to the annotation [annotationUuid]. */
suspend fun ContentDao.updateNote(annotationUuid: String, note: String) = addText(annotationUuid, note)

/** Creates the annotation folder [title] (the folder dialog's name). */
suspend fun ContentDao.renameAnnotation(title: String) = createFolder(title)

/** Attaches the PDF file at [uri], named [fileName], to the annotation [annotationUuid]. */
suspend fun ContentDao.saveAnnotation(annotationUuid: String, fileName: String, uri: Uri): Result<Unit> =
    addPdf(annotationUuid, fileName, uri)

fun getFileName(uri: Uri, context: Context): String? = uri.getFileName(context)

/** Whether the reader is logged in. */
fun InstallationApi.observeSignedIn(): Flow<Boolean> = observeLoginState()

/** Whether [snapshot] lies exactly over the words [start]..[end] at the HTML [position]. */
fun matchesHtmlPosition(snapshot: AnnotationPlace, position: String, start: Int, end: Int): Boolean =
    snapshot.matchesHtmlPosition(htmlPosition = position, wordStart = start, wordEnd = end)

/** The text selection shown, if any. */
val AnnotationController.selection get() = popupStateFlow

/** The spine file the reader shows (annotations are placed per spine file). */
val HtmlNavigationController.uuid: String? get() = currentFileId

/** The spine file of a selected annotation. */
val JsTextPosition.fileName: String get() = fileId

/** The first word of a selected annotation. */
val JsTextPosition.itemId: Int get() = start

/** The last word of a selected annotation. */
val JsTextPosition.pageId: Int get() = end
