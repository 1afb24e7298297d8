package export.annotations

import app.data2.AppDao
import app.data2.VersionStore
import app.datastore.AnnotationsFilterPreferences
import app.datastore.UiLanguage
import app.media2.AppFileStorage
import app.model2.Document2
import app.model2.DocumentFormat
import app.model2.HtmlDescriptorSpine
import app.model2.HtmlPageBreaks
import app.model2.HtmlPageWords
import app.model2.HtmlTagWords
import app.model2.HtmlTocElement
import de.peltetro.lookup.LookUpApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

// What the annotation list reads of the app's stores, under the names the exporter calls.

/** The annotation list's filters (folders, attachment types, colours). */
fun AppDao.observeAnnotationsFilter(): Flow<AnnotationsFilterPreferences> = observeAll()

/** The code the back end takes for the language, e.g. "de". */
val UiLanguage.code: String get() = languageCode

/** The descriptor of a downloaded HTML version (its files in reading order), null when there is none. */
@Suppress("UNCHECKED_CAST")
suspend fun VersionStore.loadDocument(documentId: Long, versionId: Long): Document2? =
    (loadVersionData(documentId, versionId, DocumentFormat.HTML) as List<HtmlDescriptorSpine>?)
        ?.let { Document2(spine = it) }

/** The tags of one file of an HTML version, word by word (null when the file is not there). */
@Suppress("UnusedReceiverParameter")
suspend fun VersionStore.loadSource(documentId: Long, versionId: Long, fileId: String): HtmlTagWords? =
    readJson(AppFileStorage.tagWordsFile(LookUpApplication.instance, documentId, versionId, fileId))

/** The words of one file of an HTML version. */
suspend fun VersionStore.loadMappings(documentId: Long, versionId: Long, fileId: String): List<HtmlPageWords.HtmlWord> =
    (findVersionByKey(documentId, versionId, fileId) as HtmlPageWords?)?.words.orEmpty()

/** The printed-page breaks of one file of an HTML version. */
@Suppress("UnusedReceiverParameter")
suspend fun VersionStore.loadBookmarkAnnotations(documentId: Long, versionId: Long, fileId: String): List<HtmlPageBreaks.HtmlBreak> =
    readJson<HtmlPageBreaks>(AppFileStorage.pageBreaksFile(LookUpApplication.instance, documentId, versionId, fileId))
        ?.pages.orEmpty()

/** The table of contents of an HTML version. */
@Suppress("UNCHECKED_CAST")
suspend fun VersionStore.ensureBookmarkWordLengths(documentId: Long, versionId: Long): List<HtmlTocElement> =
    (loadVersion(documentId, versionId) as List<HtmlTocElement>?).orEmpty()

private val wordsJson = Json { ignoreUnknownKeys = true }

private suspend inline fun <reified T> readJson(file: File): T? = withContext(Dispatchers.IO) {
    if (!file.exists()) return@withContext null
    try {
        wordsJson.decodeFromString<T>(file.readText())
    } catch (e: SerializationException) {
        e.printStackTrace()
        null
    }
}
