package app.editor

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * A publication that only a limited number of readers may read at once, from the app's start: it is downloaded from
 * its library card, and opening it claims one of its slots; with every slot held by others the reader is closed.
 */
@Config(qualifiers = "h1600dp")
class ConcurrentReadingJobTest : LibraryJobTest() {

    private val title = "LookUp Zeitung"

    @Test
    fun claimsASlotAndClosesTheReaderWhenNoneIsFree() {
        downloadFromLibraryCard(title, documentId = 3L, versionId = 31L)
        openFromLibrary(title, "PDF") {
            compose.onNode(hasText("1 / 2"), true).assertExists()
            // Opening claimed a slot for version 31, so its holders are exactly the installations
            // the stub knows: this one.
            assertEquals(backend.store.installations.keys, backend.store.slots[31L]?.keys)
        }
        // the only slot is held by another installation
        backend.store.slots[31L] = mutableMapOf(-1L to backend.store.now() + 600_000)
        openFromLibrary(title, "PDF") {
            compose.onNode(hasText("Limit reached"), true).assertExists()
            compose.onNode(hasText("Close") and hasClickAction()).performClick()
            settle()
            // After Close no page of the reader is left.
            compose.onNode(hasText("1 / 2"), true).assertDoesNotExist()
        }
    }
}
