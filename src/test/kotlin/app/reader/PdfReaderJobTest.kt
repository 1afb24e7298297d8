package app.reader

import android.os.Looper
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Reading a PDF version from the app's start: the library is synced and version 11 (document 1) downloaded by
 * the app's download service; then, in MainActivity, the publication is opened from the library list and its PDF
 * from the details, and the PDF reader shows the first of its two pages. A tap on the page hides the reader's top bar.
 */
class PdfReaderJobTest : LibraryJobTest() {

    @Test
    fun opensADownloadedPdfFromTheLibrary() {
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            compose.onNode(hasText("1 / 2"), true).assertExists()
        }
    }

    @Test
    fun aTapOnThePageHidesTheTopBar() {
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            compose.onNode(hasText("Grundlagen der Elektrotechnik"), true).assertExists()
            compose.onRoot().performTouchInput { click() }
            // the page's gesture detector confirms a single tap once the double-tap timeout has passed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            settle()
            compose.onNode(hasText("Grundlagen der Elektrotechnik"), true).assertDoesNotExist()
        }
    }
}
