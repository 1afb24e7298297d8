package app.html.widget

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/** The web view that shows the HTML reader page (`html_reader/bridge/index.html`) and the document's pages in it. */
class PageStore(context: Context) : WebView(context)

/** The reader's web view as the page actions see it. */
typealias HtmlWebView = PageStore

/** What the reader page is set up with when it has loaded. */
data class HtmlWidgetConfiguration(
    /** Font size the page starts with (`Reader.setState`); null keeps the page's own. */
    val offset: Int? = null,
)

/** The lifecycle owner of a view's window, for launching the page's script calls. */
object ViewTreeLifecycleOwnerCompat {
    fun get(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()
}

/** The page's address, as [app.reader.bridge.ReaderBridge.restorePosition] takes it. */
internal val HtmlWidgetPosition.location: String get() = url

/** The file id of the page. */
internal val HtmlWidgetPosition.anchor: String? get() = fileId

/** The address of the page's words file. */
internal val HtmlWidgetPosition.selection: String? get() = wordsUrl
