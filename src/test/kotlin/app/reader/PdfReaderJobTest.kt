package app.reader

import androidx.compose.ui.test.hasText
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test

/**
 * Reading a PDF version from the app's start: the library is synced and version 11 (document 1) downloaded by
 * the app's download service; then, in MainActivity, the publication is opened from the library list and its PDF
 * from the details, and the PDF reader shows the first of its two pages.
 */
class PdfReaderJobTest : LibraryJobTest() {

    @Test
    fun opensADownloadedPdfFromTheLibrary() {
        // With no format, every format of version 11 is downloaded before MainActivity starts.
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            // "1 / 2" means the first of the PDF's two pages.
            compose.onNode(hasText("1 / 2"), true).assertExists()
        }
    }
}
