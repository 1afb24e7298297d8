/*
 * Keeps per-language legal HTML documents (terms of use, data privacy, imprint) in a "legal"
 * folder under the app's files directory and answers reads and availability checks from them.
 * refreshDocuments fetches a remote config for the package. It then downloads every listed file,
 * deletes folder files the config no longer lists, and stores the config through PreferenceStore.
 * The stored config, read through stateFlow, decides which languages count as available and which
 * default language reads fall back to. A Mutex serializes refreshes.
 */
package app.flow

import javax.inject.Inject

import android.content.Context
import app.api.ConfigApi
import app.data2.LegalSource
import app.data2.LegalSource.LegalDocument
import app.data2.PreferenceStore
import app.datastore.LegalDocumentsConfig
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.flow.forEachConcurrently
import dto.LegalDocumentsConfigDTO
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LegalRepository @Inject constructor(
    private val applicationContext: Context,
    private val silkApi: ConfigApi,
    private val appStateRepository: PreferenceStore
) : LegalSource {
    /**
     * Held for the whole of refreshDocuments; a call that finds it locked returns success without
     * waiting for the running refresh.
     */
    private val mutex = Mutex()
    private val stateFlow: Flow<LegalDocumentsConfig?> = DetailFlow(appStateRepository.observeFlags())

    /**
     * True when the stored config lists at least one language for the document, or when a bundled
     * "<code>.html" asset exists at the assets root; with no stored config the asset alone
     * decides, and an IOException gives false.
     */
    override suspend fun fetchDocument(document: LegalDocument): Boolean {
        return try {
            val language = when (document) {
                LegalDocument.TermsOfUse -> stateFlow.first()?.termsOfUseLanguages
                LegalDocument.DataPrivacy -> stateFlow.first()?.dataPrivacyLanguages
                LegalDocument.Imprint -> stateFlow.first()?.imprintLanguages
            }
            val hasDefault = applicationContext.assets.list("")?.contains("${document.code}.html") == true
            !language.isNullOrEmpty() || hasDefault == true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Despite the name this only reads: it tries "<code>_<language>.html", then the file for the
     * config's default language, then the bundled asset, and returns null on IOException, such as
     * when none of them exist.
     */
    override suspend fun saveDocument(document: LegalDocument, language: String): String? {
        return try {
            val default = stateFlow.first()?.defaultLanguage ?: ""
            val localFile = File(legalDirectory(), fileNameFor(document, language))
            val defaultLocalFile = File(legalDirectory(), fileNameFor(document, default))

            when {
                localFile.exists() -> localFile.readText()
                defaultLocalFile.exists() -> defaultLocalFile.readText()
                else -> {
                    val inputStream = applicationContext.assets.open("${document.code}.html")
                    inputStream.bufferedReader().use { it.readText() }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun refreshDocuments(): Result<Unit> {
        // A refresh that is already running counts as success.
        if(mutex.isLocked){
            return Result.Success(Unit)
        }
        return mutex.withLock {
            // The config is requested for this app's package name; an error from the API is passed
            // through unchanged.
            val newConfig = silkApi.getBidConfig(applicationContext.packageName)

            return when (newConfig) {
                is Result.Error -> Result.Error(newConfig.error)
                is Result.Success -> {
                    val currentConfig = stateFlow.first()
                    val newValue = newConfig.value

                    // Same version as the stored config: nothing is downloaded, only
                    // updateTimestamp is refreshed so observers see a recent check.
                    if (currentConfig != null && currentConfig.version == newValue.version) {
                        appStateRepository.savePreferenceSet(currentConfig.copy(updateTimestamp = System.currentTimeMillis()))
                        Result.Success(Unit)
                    } else {
                        // A new version, or no stored config yet, downloads every file the new
                        // config lists.
                        val loadingTasks = collectTasks(newValue)
                        val firstError = AtomicReference<ApplicationError?>()
                        // firstError is shared with the concurrent block; after all tasks finish,
                        // a non-null value turns the refresh into an error.
                        loadingTasks.forEachConcurrently(block = UpdateStateSuspend(this, firstError))

                        // Cleanup runs before the error check, so unlisted files are removed even
                        // when a download failed; in that case the old config stays stored.
                        removeUnlistedFiles(loadingTasks)
                        val error = firstError.get()
                        if(error != null){
                            Result.Error(error)
                        }else{
                            appStateRepository.savePreferenceSet(newValue.toLegalState())
                            Result.Success(Unit)
                        }
                    }
                }
            }
        }
    }

    override fun observeDocuments(): Flow<LegalDocumentsConfig?> {
        return stateFlow
    }

    /**
     * Downloads one file and writes it on Dispatchers.IO; any exception during the write becomes
     * ApplicationError.GenericError.
     */
    private suspend fun downloadDocument(task: LoadingTask): Result<Unit> {
        return when(val result = silkApi.getFileByUrl(task.url)) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                try {
                    val file = File(legalDirectory(), task.fileName)
                    val content = result.value
                    withContext(Dispatchers.IO, WriteToFileSuspend(file, content))
                    Result.Success(Unit)
                } catch(e: Exception) {
                    e.printStackTrace()
                    Result.Error(ApplicationError.GenericError(e))
                }
            }
        }
    }

    /**
     * Deletes every entry in the legal folder whose name is not a task file name, e.g. an old
     * "<code>_fr.html" after French was dropped; failures are only printed.
     */
    private suspend fun removeUnlistedFiles(tasks: List<LoadingTask>) {
        try {
            val names = tasks.map { it.fileName }
            val deleteNames = (legalDirectory().list()?.toList() ?: emptyList()).filter { !names.contains(it) }

            withContext(Dispatchers.IO, DeleteFilesSuspend(deleteNames, this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps only the language codes from each list; a null agbLanguages becomes an empty
     * terms-of-use list, and updateTimestamp is the save time.
     */
    private fun LegalDocumentsConfigDTO.toLegalState(): LegalDocumentsConfig {
        return LegalDocumentsConfig(
            version = this.version,
            updateTimestamp = System.currentTimeMillis(),
            defaultLanguage = this.defaultLanguage,
            dataPrivacyLanguages = dseLanguages.map { it.lang },
            imprintLanguages = impressumLanguages.map { it.lang },
            termsOfUseLanguages = agbLanguages.orEmpty().map { it.lang }
        )
    }

    /**
     * One download: the local file name inside the legal folder and the address it is fetched
     * from.
     */
    internal data class LoadingTask(override val fileName: String, override val url: String) : Document

    /** A legal file to fetch: its local name and its address. */
    internal interface Document {
        val fileName: String
        val url: String
    }

    /**
     * Resolving this also creates the legal folder if it is missing.
     */
    internal val filesDir: File
        get() = legalDirectory()

    /**
     * Downloads a single document outside a full refresh, without the mutex, cleanup or a config
     * update.
     */
    internal suspend fun updateDocument(document: Document): Result<Unit> =
        downloadDocument(LoadingTask(document.fileName, document.url))

    /**
     * Builds tasks in the order data privacy, terms of use, imprint; an entry without its own url
     * gets one from buildUrl.
     */
    private fun collectTasks(document: LegalDocumentsConfigDTO): MutableList<LoadingTask> {
        val loadingTasks = mutableListOf<LoadingTask>()

        loadingTasks.addAll(
            document.dseLanguages.map { dseLanguage ->
                LoadingTask(
                    fileName = fileNameFor(LegalDocument.DataPrivacy, dseLanguage.lang),
                    url = dseLanguage.url ?: buildUrl(LegalDocument.DataPrivacy, dseLanguage.lang)
                )
            }
        )
        loadingTasks.addAll(
            document.agbLanguages.orEmpty().map { agbLanguage ->
                LoadingTask(
                    fileName = fileNameFor(LegalDocument.TermsOfUse, agbLanguage.lang),
                    url = agbLanguage.url ?: buildUrl(LegalDocument.TermsOfUse, agbLanguage.lang)
                )
            }
        )
        loadingTasks.addAll(
            document.impressumLanguages.map { impressumLanguage ->
                LoadingTask(
                    fileName = fileNameFor(LegalDocument.Imprint, impressumLanguage.lang),
                    url = impressumLanguage.url ?: buildUrl(LegalDocument.Imprint, impressumLanguage.lang)
                )
            }
        )
        return loadingTasks
    }

    /**
     * The hosted address combines the package name with the same file name used locally.
     */
    private fun buildUrl(document: LegalDocument, language: String): String {
        return "https://www.vendor.example/Daten/ExtHosting/${applicationContext.packageName}/${fileNameFor(document, language)}"
    }

    /**
     * Called on every access, so the folder is recreated if something removed it.
     */
    private fun legalDirectory(): File {
        val legalDirectory = File(applicationContext.filesDir, "legal")
        if (!legalDirectory.exists()) {
            legalDirectory.mkdir()
        }
        return legalDirectory
    }

    /**
     * For language "de" the name is "<code>_de.html"; reads, downloads and cleanup all rely on
     * this shared format.
     */
    private fun fileNameFor(document: LegalDocument, language: String): String {
        return "${document.code}_${language}.html"
    }
}
