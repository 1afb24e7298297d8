package app.annotations

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import app.media2.AppFileStorage
import app.model2.Annotation2
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * Annotating a page from the app's start: in the PDF reader of the downloaded version 11, the edit button (after the
 * notice that annotations stay on this device until the reader signs in) opens the tools, and a brush stroke on the
 * page makes an annotation in the reader's default folder. The contents' annotations tab lists it with that folder;
 * its attachments take a note, a web link (which leaves the note as it is), a picture from the file picker, and an
 * audio file that is listed with its length and played by the app's player; the tab's filters for attachment types
 * keep it for pictures and hide it for PDF documents. The text tool's box stays an annotation once the tool is left.
 */
class AnnotationJobTest : LibraryJobTest() {

    /** In the annotations tab, ticks or unticks each of the attachment [types] in the filters and goes back. */
    private fun filterByAttachmentTypes(vararg types: String) {
        val tabButtons = buttons
        // The filters button is second from the end among the tab's buttons, just before the menu.
        tabButtons[tabButtons.fetchSemanticsNodes().size - 2].performClick()
        settle()
        compose.onNode(hasText("Attachment types"), true).performClick()
        settle()
        // the options, below the filters' summary of what is ticked
        types.forEach {
            compose.onAllNodes(hasText(it), true).onLast().performClick()
            settle()
        }
        buttons[0].performClick()
        settle()
    }

    /**
     * In the PDF reader, the edit button (after the notice for readers who aren't signed in) opens the tools: back,
     * brush, text, select, erase, delete; the tool at [index] is taken.
     */
    private fun openTool(index: Int) {
        compose.onNode(hasContentDescription("Edit note"), true).performClick()
        settle()
        compose.onNode(hasText("OK"), true).performClick()
        settle()
        // Index 0 is back, so 1 is the brush and 2 the text tool.
        buttons[index].performClick()
        settle()
    }

    /** Back to the tools, then out of editing. */
    private fun leaveTools() = repeat(2) {
        buttons[0].performClick()
        settle()
    }

    /** The app's copy of the attachment file with [extension], once the attachment has been added. */
    private fun attachmentCopy(extension: String): File {
        // The audio attachment only locates the folder. Pictures are looked for in the same
        // folder.
        val media = AppFileStorage.attachmentFile(RuntimeEnvironment.getApplication(), Annotation2.Audio("", "")).parentFile!!
        // The copy may not exist yet when the picker answers, so the folder is polled up to 100
        // times at 50 ms, about 5 s.
        repeat(100) {
            media.listFiles { file -> file.extension == extension }?.firstOrNull()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no .$extension attachment in $media")
    }

    @Test
    fun drawsAnAnnotationAttachesANoteALinkAPictureAndAudioAndFiltersIt() {
        // The version has to be on the device before the library can open it in the PDF reader.
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            openTool(1)
            // The stroke runs from a third of the width and height to two thirds of the width and
            // half the height, over 300 ms.
            compose.onRoot().performTouchInput { swipe(Offset(width / 3f, height / 3f), Offset(width * 2 / 3f, height / 2f), 300) }
            settle()
            leaveTools()
            openContentsTab(fromLast = 2)
            compose.onNode(hasText("Other reading materials", substring = true), true).assertExists()
            // the row's first button, after the tab's top bar and the row itself: its attachments
            buttons[3].performClick()
            settle()
            // hasAnySibling ties the add button to its section's title, so the Notes button is
            // pressed and no other section's.
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Notes")), true).performClick()
            settle()
            compose.onNode(hasSetTextAction(), true).performTextInput("Ohm merken")
            compose.onNode(hasText("OK"), true).performClick()
            settle()
            compose.onNode(hasText("Ohm merken", substring = true), true).assertExists()
            // a web link beside the note
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Web links")), true).performScrollTo().performClick()
            settle()
            compose.onNode(hasSetTextAction(), true).performTextInput("https://example.org/ohm")
            compose.onNode(hasText("OK"), true).performClick()
            settle()
            compose.onNode(hasText("https://example.org/ohm"), true).assertExists()
            // Checked again: adding the link must leave the note as it was.
            compose.onNode(hasText("Ohm merken", substring = true), true).assertExists()
            // a picture from a file: the images section's sheet hands the file picker's answer to the attachments
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Images")), true).performScrollTo().performClick()
            settle()
            compose.onNode(hasText("Upload from a file"), true).performClick()
            settle()
            // The content is irrelevant, because only the copy's bytes are compared. The file is
            // named .png, but its copy is looked for as .jpg, so the stored extension does not
            // follow the picked file.
            val picture = File(RuntimeEnvironment.getApplication().cacheDir, "ohm.png").apply { writeBytes(ByteArray(64)) }
            onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                // The picker's answer is delivered by hand as the result of the activity it
                // started.
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            }
            // the picture is kept where its preview is read from
            assertArrayEquals(picture.readBytes(), attachmentCopy("jpg").readBytes())
            settle()
            // an audio file through the audio section's add button (the picker answers with a document of its own)
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Audio")), true).performScrollTo().performClick()
            settle()
            val audio = File(RuntimeEnvironment.getApplication().cacheDir, "ohm.mp3").apply { writeBytes(ByteArray(64)) }
            onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                // Unlike the picture's file URI, this is a content URI from the app's
                // FileProvider, whose authority is the package name plus ".provider".
                val document = FileProvider.getUriForFile(activity, activity.packageName + ".provider", audio)
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
            }
            // the host's media framework knows the copy as a recording of 3 s, before the section lists it
            val source = Uri.fromFile(attachmentCopy("mp3")).toString()
            // Robolectric's shadows give metadata and play media only for registered sources, so
            // the copy's URI string has to match the one the app passes.
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
            // 3000 ms with no preparation delay; 3000 ms is listed as 0:03 below.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), ShadowMediaPlayer.MediaInfo(3000, 0))
            settle()
            // listed with its length; a tap opens the app's player, which plays it
            compose.onNode(hasText("0:03"), true).performClick()
            settle()
            compose.onNode(hasText("Play this page"), true).performClick()
            settle()
            // The text turning to "Pause this page" shows the player really started.
            compose.onNode(hasText("Pause this page"), true).assertExists()
            compose.onAllNodes(isButton and hasAnyAncestor(isDialog()), true)[0].performClick()
            settle()
            // back in the tab, its bottom bar's filters (before the menu) keep it among the annotations with pictures,
            // and hide it when only PDF documents are asked for
            buttons[0].performClick()
            settle()
            filterByAttachmentTypes("Pictures")
            compose.onNode(hasText("Other reading materials", substring = true), true).assertExists()
            // Each option toggles, and Pictures was ticked before. Naming it again unticks it,
            // which leaves only PDF documents in the filter.
            filterByAttachmentTypes("Pictures", "PDF")
            compose.onNode(hasText("No annotations match your search."), true).assertExists()
        }
    }

    @Test
    fun keepsTheTextBoxOfTheTextToolWhenTheToolIsLeft() {
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            // the text tool puts a box with the default text on the page
            openTool(2)
            // The tools are left at once, with no typing, and the box must still stay.
            leaveTools()
            openContentsTab(fromLast = 2)
            // "Text" is the box's default text, now shown in the annotations tab.
            compose.onNode(hasText("Text"), true).assertExists()
        }
    }
}
