package ui.html.part

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import app.annotations.state.AnnotationController
import app.annotations.state.AnnotationsState
import app.annotations.state.HtmlNavigationController
import app.annotations.state.ItemEditorViewModel
import app.htmlreader.HtmlReaderState
import app.model2.AnnotationType
import app.model2.DocumentVersion
import app.di.Route as AppRoute
import app.model2.DocumentFormat

/*
 * The names the HTML reader's text-selection menu (TextSelectionPart) uses for the
 * reader's controllers and for the selection popup menu of the reader pages.
 */

/** Whether the window is compact (a phone held upright): narrower than 600 dp. */
@Composable
fun rememberIsCompact(): Boolean = LocalConfiguration.current.screenWidthDp < 600

/** The reader's position: the spine file and the offset in it. */
val HtmlNavigationController.pages get() = stateFlow

/** The version read. */
val HtmlReaderState.documentVersion: DocumentVersion? get() = version

val AnnotationsState.hasSelectedAnnotationAttachmentsFlag: Boolean get() = hasSelectedAnnotationAttachments

/** Copies the selected text to the clipboard. */
fun AnnotationController.copySelectedText(context: Context) = copyText(context)

/** Saves the selection as an annotation of [type], or gives the selected annotation that type. */
fun ItemEditorViewModel.setupAnnotationType(type: AnnotationType) = saveAnnotationType(type)

/*
 * The controller keeps the annotation awaiting a note under its "name" draft (updateNote,
 * clearName) and the one awaiting a PDF file under its "note" draft (UriLoader, clearNote).
 */
fun ItemEditorViewModel.onAddNoteClick() = commitDraftAsName()

fun ItemEditorViewModel.onAddImageClick() = commitDraftAsTitle()

fun ItemEditorViewModel.onAddAudioClick() = commitDraftAsDescription()

fun ItemEditorViewModel.onAddLinkClick() = commitDraftAsUrl()

fun ItemEditorViewModel.onAddPdfClick() = commitDraftAsNote()

fun ItemEditorViewModel.onAddToFolderClick() = commitFolderSelection()

fun ItemEditorViewModel.deleteSelectedAnnotation() = deleteAnnotation()

/** The routes the selection menu opens, by the names it calls them. */
object HtmlSelectionRoutes {
    object RouteUrls {
        /** The annotation [uuid] with its attachments. */
        fun annotationUrl(documentId: Long, libraryId: Long, format: DocumentFormat, uuid: String): String =
            AppRoute.annotationUrl(documentId = documentId, versionId = libraryId, format = format, annotationId = uuid)

        /** The full-text search of the version, started with [text], coming back to [spineIndex] and [offset]. */
        fun readerHtmlSearchUrl(documentId: Long, libraryId: Long, spineIndex: Int?, offset: Int?, text: String?): String =
            AppRoute.readerHtmlSearchUrl(documentId = documentId, versionId = libraryId, spineIndex = spineIndex, offset = offset, query = text)
    }
}
