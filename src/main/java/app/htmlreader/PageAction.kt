package app.htmlreader

import android.net.Uri
import model.AnnotationMode
import model.JsAnnotationSetupData

sealed class PageAction {

    data class ChangeFontSizeEvent(val size: Int): PageAction()

    data class SetupAnnotations(val annotations: List<*>): PageAction()

    data class CreateAnnotation(
        val annotationUuid: String,
        val typeAndColor: AnnotationTypeAndColor
    ): PageAction()

    data class EditAnnotation(val annotation: JsAnnotationSetupData): PageAction()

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

    data class SetMode(val mode: AnnotationMode): PageAction()

    data class OpenHtmlMedia(
        val versionId: Long,
        val uri: Uri
    ) : PageAction()
}
