package app.media

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test

/**
 * Opening a media file from the app's start: in the PDF reader of the downloaded version 11, the contents' media
 * tab lists the version's media library from the back end; opening a folder and its image shows the file's page,
 * whose download button hands the file to the system's download manager.
 */
class MediaJobTest : LibraryJobTest() {

    @Test
    fun opensAnImageOfTheMediaLibrary() {
        // With no format, every format of version 11 is downloaded, the PDF among them.
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            // version 11's tabs: contents, overview, media, annotations, bookmarks
            openContentsTab(fromLast = 3)
            // The folder opens first; the image is listed inside it.
            compose.onNode(hasText("Abbildungen"), true).performClick()
            settle()
            compose.onNode(hasText("Maschine"), true).performClick()
            settle()
            compose.onNode(hasText("Foto der Beispielmaschine"), true).assertExists()
            // The cancel button shows up only once the download has been handed on, so its
            // presence proves the hand-over.
            compose.onNode(hasText("Download file to device"), true).performClick()
            settle()
            compose.onNode(hasText("Cancel download"), true).assertExists()
        }
    }
}
