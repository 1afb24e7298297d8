package app.annotation.state

import android.util.SizeF
import app.data2.AppDao
import app.data2.ContentDao
import app.datastore.UserPreferences
import app.model2.Annotation2
import app.model2.Box2
import app.model2.DocumentVersion
import app.model2.Path2
import app.reader.model.PdfPageViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/** The version a PDF page belongs to, as the page's controllers name it. */
class PdfPageVersion(val withPages: app.model2.DocumentVersionWithPages) {
    val current: DocumentVersion get() = withPages.version

    /** The version whose annotations are shown. */
    val document: DocumentVersion get() = current

    /** The version being read. */
    val book: DocumentVersion get() = current

    fun currentVersion(): PdfPageVersion = this

    /** The id the page's annotations are stored under (the version's id). */
    fun pageIndex(): Long = current.id
}

val PdfPageViewModel.version: PdfPageVersion
    get() = PdfPageVersion(versionWithPages)

/** The annotations store (the page's [PdfPageViewModel.annotationsRepository]). */
val PdfPageViewModel.contentDao: ContentDao
    get() = annotationsRepository

/** The graphic annotations of the page. */
val PdfPageViewModel.annotationsState: AnnotationRenderer
    get() = highlightHandler

val AnnotationRenderer.annotationsState: StateFlow<List<Annotation2>>
    get() = annotations

fun AnnotationRenderer.annotationFlow(): StateFlow<List<Annotation2>> = annotations

fun AnnotationEraserController.state(): EraserState = state

fun AnnotationDrawingController.state(): GlyphAreaSelectionState = state

fun TextAnnotationController.pending(): GATextState = getState()

fun TextAnnotationController.selectText(text: Annotation2.GaText) = setAnnotation(text)

fun PdfSelectionController.state(): MultiselectionState = getState()

/** A selected graphic annotation, in its moved form, by uuid. */
fun MultiselectionState.lookupByUuid(uuid: String): Annotation2? =
    transformedGAList.firstOrNull { it.uuid == uuid }

fun Annotation2.GaDrawing.path(): Path2 = path

/** A length on the screen in page points. */
fun pdf.geometry.PageRectMapper.toPageUnits(length: Float): Float = length / scale()

val AppDao.preferences: Flow<UserPreferences>
    get() = observeUserPreferences()

/** The graphic annotations (drawings and text boxes) on a page of a version. */
fun ContentDao.observeAnnotations(versionId: Long, page: Int): Flow<List<Annotation2>> =
    (observeContentByPage(versionId, page) as Flow<List<app.model2.AnnotationWithVisibleAttachments>>).map { list ->
        list.flatMap { it.attachments }.filter { it is Annotation2.GaDrawing || it is Annotation2.GaText }
    }

fun ContentDao.observeAll(versionId: Long, page: Int): Flow<List<Annotation2>> = observeAnnotations(versionId, page)

/** Deletes a graphic annotation. */
suspend fun ContentDao.deleteAnnotation(annotation: Annotation2) {
    deleteAttachment(annotation)
}

suspend fun ContentDao.deleteItem(annotation: Annotation2) = deleteAnnotation(annotation)

suspend fun ContentDao.delete(annotation: Annotation2) = deleteAnnotation(annotation)

/** Saves a changed graphic annotation. */
suspend fun ContentDao.updateItem(annotation: Annotation2) {
    updateAnnotation(annotation)
}

suspend fun ContentDao.upsert(annotation: Annotation2) = updateItem(annotation)

/** Saves a new text box on a page. */
suspend fun ContentDao.saveItem(
    versionId: Long, page: Int, box: Box2, fontSize: Int, borderThickness: Int,
    backgroundColor: Int, borderColor: Int, fontColor: Int, text: String,
) {
    saveAnnotationBox(versionId, page, box, fontSize, fontColor, backgroundColor, borderThickness, borderColor, text)
}

/** Saves a new drawing on a page: its brush, the scale and offset of its bounds, and its path. */
suspend fun ContentDao.updateDrawing(
    versionId: Long, page: Int, thickness: Int, opacity: Int, color: Int,
    scaleX: Float, scaleY: Float, left: Float, top: Float, path: Path2,
) {
    saveAnnotationPath(versionId, page, color, thickness, opacity, scaleX, scaleY, left, top, path)
}

/** The page a link points to, as an index of the document's full page list. */
val app.model2.LinkInfo.destination: Int
    get() = dst

/** Whether a scroll or zoom gesture is moving the page. */
data class GestureState(val isActive: Boolean = false)

/** The text-markup tool of the page (its [PdfPageViewModel.scrollGestureHandler]). */
val PdfPageViewModel.annotationToolController: AnnotationToolController
    get() = scrollGestureHandler

/** The page's text selection (its [PdfPageViewModel.textSelectionHandler]). */
val PdfPageViewModel.textSelectionState: SelectionController
    get() = textSelectionHandler

val PdfPageViewModel.selectionController: SelectionController
    get() = textSelectionHandler

/** Selects the words of a tapped annotation. */
val PdfPageViewModel.folderSelector: SelectionController
    get() = textSelectionHandler

val PdfPageViewModel.context: android.content.Context
    get() = getApplication<android.app.Application>()

val SelectionController.selection: SelectionState
    get() = getState()

fun SelectionController.select(words: List<app.model2.PdfWord>, showSelectionMarkers: Boolean) =
    selectWords(words, showSelectionMarkers)

val SelectionState.words: List<app.model2.PdfWord>
    get() = selectedWords

val app.model2.PlacedAnnotation.hasFlaggedFolder: Boolean
    get() = hasFlaggedFolder()

/** Whether search hits are shown on the pages. */
val app.editor.SearchResultsState.isVisible: Boolean
    get() = isEnabled

val app.editor.SearchResultsState.results: List<app.model2.SearchResultItem>
    get() = searchResults

val app.model2.PdfWord.text: String
    get() = word

/** Whether the reader is logged in. */
fun app.data2.InstallationApi.loggedIn(): Flow<Boolean> = observeLoginState()

fun app.data2.PreferenceStore.appState(): Flow<app.datastore.AppState> = observeFlags()

/** The text annotations (highlights, underlines, ...) on a page of a version. */
fun ContentDao.annotationFlow(versionId: Long, page: Int): Flow<List<app.model2.PlacedAnnotation>> =
    (observeContentByPage(versionId, page) as Flow<List<app.model2.AnnotationWithVisibleAttachments>>).map { list ->
        list.map { it.annotation }
    }

/** Saves a changed annotation. */
suspend fun ContentDao.insertAnnotation(annotation: app.model2.PlacedAnnotation) {
    save(annotation)
}

/** Creates and saves an annotation of [type] over words of a PDF version, in the default folder. */
suspend fun ContentDao.createAnnotation(
    bookUuid: Long,
    pageFromIndex: Int,
    pageToIndex: Int,
    wordStartIndex: Int,
    wordEndIndex: Int,
    type: app.model2.AnnotationType,
    words: String,
): app.model2.PlacedAnnotation {
    val uuid = java.util.UUID.randomUUID().toString()
    val now = System.currentTimeMillis()
    val place = app.model2.AnnotationPlace(
        uuid = java.util.UUID.randomUUID().toString(),
        annotationUuid = uuid,
        versionId = bookUuid,
        pageFromIndex = pageFromIndex,
        pageToIndex = pageToIndex,
        wordStartIndex = wordStartIndex,
        wordEndIndex = wordEndIndex,
        annotatedText = words,
        updateTimestamp = now,
    )
    val annotation = app.model2.PlacedAnnotation(uuid, emptyList(), type, place, now, app.model2.SyncState.New)
    savePlaced(annotation, emptyList<String>())
    return annotation
}

suspend fun ContentDao.updatePlace(place: app.model2.AnnotationPlace) {
    savePlace(place)
}

/** Attaches the image at [uri] to an annotation. */
suspend fun ContentDao.saveImage(annotationUuid: String, uri: android.net.Uri) = addAttachment(annotationUuid, uri)

/** Attaches the file at [uri] (image, audio or PDF) to an annotation. */
suspend fun ContentDao.replaceImage(annotationUuid: String, uri: android.net.Uri) = addAttachment(annotationUuid, uri)

/** Adds a note to an annotation. */
suspend fun ContentDao.updateNote(annotationUuid: String, note: String) = addText(annotationUuid, note)

/** The attachments of an annotation, shared with it. */
fun ContentDao.folderNamesFlow(annotationUuid: String): Flow<List<Annotation2>> = observeAttachments(annotationUuid)

/** All annotation folders. */
fun ContentDao.selectionsFlow(): Flow<List<app.model2.AnnotationFolder>> = observeAllFolders()

/** Copies the PDF at [uri] into the app and attaches it to an annotation under [fileName]. */
suspend fun ContentDao.saveFile(annotationUuid: String, fileName: String, uri: android.net.Uri) =
    addPdf(annotationUuid, fileName, uri)
