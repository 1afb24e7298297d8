package app.htmlreader

import android.net.Uri
import app.reader.bridge.ReaderMode as AnnotationMode
import model.JsAnnotationSetupData
import model.JsRange
import app.reader.bridge.ReaderMode

sealed class PageAction {

    data class ChangeFontSizeEvent(val size: Int): PageAction()

    /**
     * Elements are untyped; the receiver has to cast each one.
     */
    data class SetupAnnotations(val annotations: List<*>): PageAction()

    data class CreateAnnotation(
        val annotationUuid: String,
        val typeAndColor: AnnotationTypeAndColor
    ): PageAction()

    /**
     * Not a data class, so two instances holding the same annotation are never equal; setup
     * returns the same object as annotation.
     */
    open class EditAnnotation(val annotation: JsAnnotationSetupData): PageAction() { val setup get() = annotation }

    data class DeleteAnnotation(val uuid: String): PageAction()

    data object ClearSelection: PageAction()

    data class MarkRanges(val ranges: List<*>): PageAction()

    data object ClearMarkedRanges: PageAction()

    data class InternalNavigationEvent(
        val url: String,
        val offset: Int?,
        val fileId: String?,
        val tagWordsUrl: String?
    ): PageAction()

    data class ExternalUriEvent(val uri: Uri): PageAction()

    open class SetMode(val mode: AnnotationMode): PageAction()

    data class OpenHtmlMedia(
        val versionId: Long,
        val uri: Uri
    ) : PageAction()

    // The actions the reader page carries out (app/html/widget), and the names the controllers post them under.

    /** Creates an annotation over the current text selection. */
    open class FetchDocument : PageAction()

    /**
     * Subclass of FetchDocument, so an is-FetchDocument branch also catches this and
     * OpenAnnotation; test subclasses first in a when.
     */
    open class AddAnnotation(val uuid: String, val style: AnnotationTypeAndColor) : FetchDocument()

    class OpenAnnotation(uuid: String, type: AnnotationTypeAndColor) : AddAnnotation(uuid, type)

    /** Clears the text and annotation selection on the page. */
    data object LoadPages : PageAction()

    /** Shows these annotations on the page. */
    open class UpdatePages(val pages: List<JsAnnotationSetupData>) : PageAction()

    class Suggestions(annotations: List<JsAnnotationSetupData>) : UpdatePages(annotations)

    open class RemoveAnnotation(val uuid: String) : PageAction()

    open class RemoveFile(uuid: String) : RemoveAnnotation(uuid)

    class Remove(uuid: String) : RemoveFile(uuid)

    /** Changes an annotation shown on the page. */
    open class DeleteFile(annotation: JsAnnotationSetupData) : EditAnnotation(annotation)

    /**
     * Also an EditAnnotation, so any is-EditAnnotation branch receives it.
     */
    class AnnotationSetup(annotation: JsAnnotationSetupData) : DeleteFile(annotation)

    /** Clears the marked search ranges. */
    open class ClearPages : PageAction()

    /**
     * Single instance, equal only to itself, while separate ClearPages instances compare by
     * identity.
     */
    data object ClearSearch : ClearPages()

    /**
     * ReaderMode and AnnotationMode are one imported type under two names, so this passes mode
     * straight to SetMode.
     */
    class SetReaderMode(mode: ReaderMode) : SetMode(mode)

    /** Loads a page of the document at an offset. */
    open class SaveWidgetPosition(val url: String, val offset: Int?, val fileId: String?, val wordsUrl: String?) : PageAction()

    class Navigate(url: String, offset: Int?, fileId: String?, wordsUrl: String?) : SaveWidgetPosition(url, offset, fileId, wordsUrl)

    /** Lays the page out again at another font size. */
    open class ReloadPages : PageAction()

    open class SetFontSize(val fontSize: Int) : ReloadPages()

    class DecreaseFontSize(fontSize: Int) : SetFontSize(fontSize)

    /** Marks the ranges of search hits. */
    open class SavePages(val pages: List<JsRange>) : PageAction()

    class ShowHighlights(ranges: List<JsRange>) : SavePages(ranges)

    /** Opens a link outside the document. */
    data class OpenExternal(val uri: Uri) : PageAction()

    /** Opens a media resource of the document version. */
    data class OpenResource(val versionId: Long, val uri: Uri) : PageAction()
}
