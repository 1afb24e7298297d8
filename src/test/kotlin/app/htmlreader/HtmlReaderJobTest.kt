package app.htmlreader

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.model2.DocumentFormat
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test

/**
 * Reading an HTML version from the app's start: the library is synced and only the HTML of version 11
 * (document 1) downloaded through the app's VersionStore, so the details open it in the HTML reader, which shows
 * the first of its two chapters; its table of contents lists the chapters.
 */
class HtmlReaderJobTest : LibraryJobTest() {

    @Test
    fun opensADownloadedHtmlVersionAndItsTableOfContents() {
        // No format is given here except HTML, so the wait only needs the HTML variant to be
        // loaded before the app starts.
        AppHost.download(documentId = 1L, versionId = 11L, format = DocumentFormat.HTML)
        openFromLibrary("Grundlagen der Elektrotechnik", "EPUB") {
            // "1 / 2" is the reader's position: the first of the version's two chapters.
            compose.onNode(hasText("1 / 2"), true).assertExists()
            // The contents button has no text and is found by its content description.
            compose.onNode(hasContentDescription("Table of contents"), true).performClick()
            settle()
            compose.onNode(hasText("Kirchhoffsche Regeln"), true).assertExists()
        }
    }
}
