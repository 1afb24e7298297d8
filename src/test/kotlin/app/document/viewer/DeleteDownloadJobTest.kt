/*
 * Two Compose UI tests on LibraryJobTest's helpers, run with a tall h960dp screen. The first
 * downloads version 11 of document 1 through its library card and checks that the PDF opens at
 * page 1 of 2. The second seeds version 21 of document 2 as downloaded, confirms the delete
 * dialog, then reads the application's repository to check the result.
 */
package app.document.viewer

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.model2.LoadingStatus
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import de.peltetro.lookup.LookUpApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Downloads from the app's start: a free publication's library card downloads it, and it then opens in the reader;
 * a downloaded trial's details delete its files from the device.
 */
@Config(qualifiers = "h960dp")
class DeleteDownloadJobTest : LibraryJobTest() {

    @Test
    fun downloadsAFreePublicationFromItsLibraryCard() {
        val title = "Grundlagen der Elektrotechnik"
        downloadFromLibraryCard(title, documentId = 1L, versionId = 11L)
        openFromLibrary(title, "PDF") { compose.onNode(hasText("1 / 2"), true).assertExists() }
    }

    @Test
    fun deletesADownloadedTrialFromItsDetails() {
        AppHost.download(documentId = 2L, versionId = 21L)
        launchMain {
            settle()
            compose.onNode(hasText("Handbuch Maschinenrichtlinie"), true).performClick()
            settle()
            compose.onNode(hasText("Delete"), true).performClick()
            settle()
            compose.onNode(hasText("Delete this document from the device?"), true).assertExists()
            compose.onNode(hasText("Yes"), true).performClick()
            settle()
        }
        val documents = (RuntimeEnvironment.getApplication() as LookUpApplication).notificationRepository
        // first { } throws if document 2 or version 21 is missing, failing the test there.
        val variants = runBlocking { documents.observeDocuments().first() }.first { it.id == 2L }.versions.first { it.id == 21L }.variants
        // The non-empty check keeps none { } from passing on an empty variant list.
        assertTrue(variants.isNotEmpty() && variants.none { it.loadingStatus == LoadingStatus.LoadedStatus })
    }
}
