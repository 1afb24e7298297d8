package export.annotations

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import annotation.placed.AnnotationAttachment.AttachmentContentType
import annotation.placed.AnnotationType
import annotation.placed.DrawingContent
import annotation.placed.MarkColor
import annotation.placed.json as appJson
import app.annotation.request.AnnotationSyncDTO
import app.annotation.request.AnnotationSyncRequestBody
import app.annotation.request.NewAnnotationAttachmentDTO
import app.annotation.request.NewAnnotationPlaceDTO
import app.model2.BoundsFactory
import app.model2.Path2
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.data.source.local.AppDatabase
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import stubs.backend.Folder
import stubs.backend.Installation
import stubs.backend.Reader
import stubs.backend.str
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.UUID

/**
 * Annotation folders and sending the annotations by e-mail from the app's start: in a logged-in reader's annotations
 * tab of a downloaded PDF version, a new folder is made on the device, and the export syncs it to the back end before
 * it sends the annotations to the e-mail address the popup holds (the reader's login). The folder view's menu then
 * shares the folder under a name. A folder shared by another reader is subscribed from the link the back end shares,
 * and the annotation that reader put in it is then listed in that folder.
 */
@Config(qualifiers = "h960dp")
class AnnotationExportJobTest : LibraryJobTest() {

    private val login = "export@example.com"

    @Test
    fun createsAFolderExportsTheAnnotationsAndSharesTheFolder() {
        AppHost.download(documentId = 1L, versionId = 11L)
        openPdfLoggedIn(login, "secret-1") {
            openContentsTab(fromLast = 2)
            // back and the view toggle in the top bar, then the bottom bar's filter and the menu of the tab's actions
            buttons[3].performClick()
            settle()
            compose.onNode(hasText("New folder"), true).performClick()
            settle()
            compose.onNode(hasSetTextAction() and hasText("Folder name")).performTextInput("Projekt")
            compose.onNode(hasText("OK") and hasClickAction()).performClick()
            settle()
            buttons[3].performClick()
            settle()
            compose.onNode(hasText("Export"), true).performClick()
            settle()
            compose.onNode(hasText("Export") and hasClickAction()).performClick()
            settle()
            assertEquals(listOf(login), backend.store.exports.map { it.str("email") })
            // the export syncs the annotations first, with the folder made on this device
            val folder = backend.store.folders.values.single { it.owner == login && it.name == "Projekt" }
            // the top bar's view toggle shows the folders; the folder's menu shares it under a name
            buttons[1].performClick()
            settle()
            compose.onNode(isButton and hasAnySibling(hasText("Projekt")), true).performClick()
            settle()
            compose.onNode(hasText("Share folder"), true).performClick()
            settle()
            compose.onNode(hasSetTextAction() and hasText("Shared name")).performTextReplacement("Team Export")
            compose.onNode(hasText("Create share link"), true).performClick()
            settle()
            assertEquals(true to "Team Export", folder.shared to folder.shareName)
            compose.onNode(hasText("Share link"), true).assertExists()
        }
    }

    @Test
    fun subscribesToAFolderSharedByAnotherReaderFromItsLinkAndGetsItsAnnotations() {
        AppHost.download(documentId = 4L, versionId = 42L)
        val subscriber = "subscriber@example.com"
        val folder = Folder(UUID.randomUUID().toString(), "owner@example.com", "Pruefstand", null)
        backend.store.folders[folder.uuid] = folder
        val link = shareLink(folder, "Werkstatt Team")
        val drawing = annotate(folder)
        onLoginScreen(subscriber, "secret-2") {
            logIn("secret-2")
        }
        launchMain({ data = Uri.parse(link) }) {
            settle()
            // the link's library sync stops at the licence; the error's OK resolves the link on its own
            compose.onNode(hasText("OK") and hasClickAction()).performClick()
            settle()
            compose.onNode(hasText("Subscribe to the folder Pruefstand shared by Werkstatt Team?"), true).assertExists()
            compose.onNode(hasText("Confirm") and hasClickAction()).performClick()
            settle()
            assertEquals(setOf(folder.uuid), backend.store.readers.getValue(subscriber).subscriptions)
        }
        // the subscription's sync brought the owner's annotation with its drawing
        val database = RuntimeEnvironment.getApplication().getDatabasePath(AppDatabase.NAME).path
        SQLiteDatabase.openDatabase(database, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT uuid FROM annotation_attachments", null).use { assertTrue(it.moveToFirst() && it.getString(0) == drawing) }
        }
        launchMain({ data = Uri.parse("${backend.store.linkHost}#doc/42/1") }) {
            settle()
            compose.onNode(hasText("OK") and hasClickAction()).performClick()
            settle()
            openContentsTab(fromLast = 2)
            // the list shows it with its folder
            compose.onNode(hasText("Pruefstand (Werkstatt Team)", substring = true), true).assertExists()
            // the folders view counts it in the subscribed folder
            buttons[1].performClick()
            settle()
            compose.onNode(hasText("Pruefstand (Werkstatt Team)") and hasText("1")).assertExists()
        }
    }

    /**
     * Syncs the owner of [folder]'s drawing on page 1 of version 42 into [folder], as the owner's app sends it;
     * answers the drawing's uuid.
     */
    private fun annotate(folder: Folder): String {
        val annotation = UUID.randomUUID().toString()
        val drawing = UUID.randomUUID().toString()
        val now = Date()
        val content = DrawingContent(4, 255, listOf(255, 0, 0, 255), BoundsFactory().toList(), now, Path2.parse("M 10 10 L 50 50"))
        val sync = AnnotationSyncRequestBody(
            versionIds = emptyList(),
            newAnnotations = listOf(AnnotationSyncDTO(annotation, MarkColor.YELLOW, AnnotationType.GRAPHIC, now, listOf(folder.uuid))),
            newAnnotationPlaces = listOf(NewAnnotationPlaceDTO(UUID.randomUUID().toString(), annotation, 42L, 0, 0, null, null, null, now)),
            newAnnotationAttachments = listOf(
                NewAnnotationAttachmentDTO(drawing, annotation, AttachmentContentType.GaDrawing, appJson.encodeToString(DrawingContent.serializer(), content), now)
            ),
        )
        val json = appJson.encodeToString(AnnotationSyncRequestBody.serializer(), sync).toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("${backend.baseUrl}mobile/api/v1/groups/update").header("Authorization", "Bearer owner-token")
            .post(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("json", null, json).build()).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
        return drawing
    }

    /** The link that the back end hands the owner of [folder] for sharing it under [shareName], as the folder's share does. */
    private fun shareLink(folder: Folder, shareName: String): String {
        backend.store.readers[folder.owner] = Reader(folder.owner, "secret-3", "EN", null)
        backend.store.installationsByToken["owner-token"] =
            Installation(9_999L, "owner", "owner", "android", null, null, null, 0L).apply { reader = folder.owner }
        val share = URL("${backend.baseUrl}mobile/api/v1/groups/${folder.uuid}/share").openConnection() as HttpURLConnection
        share.requestMethod = "POST"
        share.doOutput = true
        share.setRequestProperty("Authorization", "Bearer owner-token")
        share.setRequestProperty("Content-Type", "application/json")
        share.outputStream.use { it.write("""{"shareName":"$shareName"}""".toByteArray()) }
        return Json.parseToJsonElement(share.inputStream.readBytes().decodeToString()).jsonObject.str("shareLink")!!
    }
}
