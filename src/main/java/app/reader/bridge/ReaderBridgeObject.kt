package app.reader.bridge

import android.webkit.WebView
import model.JsAnnotation
import model.JsAnnotationSetupData
import model.JsAnnotationStub
import model.JsRange
import model.JsReaderState

/** The reader page's JavaScript API (`Reader.*`) called on a given web view; see the WebView extensions beside it. */
object ReaderBridge {

    /** Asks the page for its script version once it has loaded, which also checks that `Reader` is there. */
    suspend fun initialize(view: WebView) = view.getVersion()

    /** Tells the page the platform it runs on and the font size to start with. */
    suspend fun configure(view: WebView, platform: String, fontSize: Int?) = view.setState(platform, fontSize)

    suspend fun readState(view: WebView): JsReaderState? = view.getState()

    /** Loads [url] again at [offset], with the words file of the page. */
    suspend fun restorePosition(view: WebView, url: String, offset: Int?, fileId: String?, wordsUrl: String?) =
        view.setUrl(url, offset, fileId.orEmpty(), wordsUrl.orEmpty())

    suspend fun setUrl(view: WebView, url: String, offset: Int?, fileId: String?, wordsUrl: String?) =
        view.setUrl(url, offset, fileId.orEmpty(), wordsUrl.orEmpty())

    suspend fun setMode(view: WebView, mode: ReaderMode) = view.setMode(mode)

    suspend fun setFontSize(view: WebView, fontSize: Int) = view.setFontSize(fontSize)

    suspend fun addAnnotation(view: WebView, annotation: JsAnnotationStub): JsAnnotation? = view.addAnnotation(annotation)

    suspend fun editAnnotation(view: WebView, annotation: JsAnnotationSetupData) = view.editAnnotation(annotation)

    suspend fun removeAnnotation(view: WebView, uuid: String) = view.removeAnnotation(uuid)

    suspend fun setAnnotations(view: WebView, annotations: List<JsAnnotationSetupData>) = view.setAnnotations(annotations)

    suspend fun markRanges(view: WebView, ranges: List<JsRange>) = view.markRanges(ranges)

    suspend fun clearMarkedRanges(view: WebView) = view.clearMarkedRanges()

    suspend fun clearTextSelection(view: WebView) = view.clearTextSelection()

    suspend fun clearAnnotationSelection(view: WebView) = view.clearAnnotationSelection()
}
