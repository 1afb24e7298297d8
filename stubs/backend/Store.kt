package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class Installation(
    val id: Long, val bid: String, val ifv: String, val platform: String,
    val name: String?, val type: String?, val os: String?, val created: Long,
) {
    var token = ""
    var deviceToken: String? = null
    var reader: String? = null
}

class Reader(val login: String, var password: String?, val localization: String?, val userProviderId: Long?) {
    var personalVersion = 0
    val subscriptions = linkedSetOf<String>()
    var clientState: Pair<String, Long>? = null
}

class Folder(val uuid: String, val owner: String, var name: String, var description: String?) {
    var version = 1L
    var shared = false
    var shareName: String? = null
    val subscribers = linkedSetOf<String>()
}

/** An annotation, place or content: the JSON the app reads back, whose it is, and a content's media. */
class Item(val owner: String, var json: JsonObject, var media: ByteArray? = null) {
    val uuid get() = json.str("uuid")!!
}

class VersionGrant(val token: String, val installationId: Long, val versionId: Long, val format: String, val trial: Boolean)

class Chapter(val fileId: String, val html: ByteArray) {
    val text = html.decodeToString().replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()
}

class SeedVersion(val document: JsonObject, val json: JsonObject, dir: File) {
    val id = json.long("id")!!
    val documentId = document.long("id")!!
    val pdfPages: List<ByteArray> = dir.listFiles { f -> f.name.startsWith("page-") }!!.sortedBy { it.name }.map { it.readBytes() }
    val pageTexts = pdfPages.map { pdf -> Regex("\\((.*?)\\)\\s*Tj").findAll(pdf.decodeToString()).joinToString(" ") { it.groupValues[1] } }
    val chapters = json.objects("toc").map { Chapter(it.str("fileId")!!, File(dir, it.str("fileId") + ".html").readBytes()) }
    val media = json.objects("media").associate { it.long("id")!! to File(dir.parentFile.parentFile, it.str("file")!!) }
    val free = json.bool("free") == true
    val trialPages = json.int("trialPages") ?: 0
    val concurrentOnly = json.bool("concurrentOnly") == true
    val products = json.objects("products")

    fun pageId(number: Int) = id * 100 + number
    /** Pages (1-based) a grant may see: all, or the first trialPages for a trial. */
    fun visiblePages(trial: Boolean) = 1..(if (trial) minOf(trialPages, pdfPages.size) else pdfPages.size)
    fun visibleChapters(trial: Boolean) = if (trial) chapters.take(trialPages) else chapters
}

/** The back end's state: the seed library (read-only) and everything the app creates, in memory. */
class Store(val seedDir: File) {
    /** Host of the public links the back end hands out (the app's deep links answer to it). */
    var linkHost = "https://lookup.example/"
    private var nextId = 1000L
    fun newId() = ++nextId
    fun newToken() = UUID.randomUUID().toString()
    fun now() = System.currentTimeMillis()
    fun file(path: String) = File(seedDir, path)

    val seed: JsonObject = Json.parseToJsonElement(file("library.json").readText()).jsonObject
    val categories = seed.objects("categories")
    val documents = seed.objects("documents").associateBy { it.long("id")!! }
    val versions = documents.values.flatMap { doc -> doc.objects("versions").map { SeedVersion(doc, it, file("versions/" + it.long("id"))) } }
        .associateBy { it.id }
    val news = seed.objects("news")
    /** The media libraries of the versions, by version id (seed/medialibrary.json). */
    val mediaLibraries: Map<Long, MediaLibrary> = loadMediaLibraries(seedDir)

    val installations = linkedMapOf<Long, Installation>()
    val installationsByToken = mutableMapOf<String?, Installation>()
    val readers = linkedMapOf<String, Reader>()
    val folders = linkedMapOf<String, Folder>()
    val annotations = linkedMapOf<String, Item>()
    val places = linkedMapOf<String, Item>()
    val contents = linkedMapOf<String, Item>()
    val installationStates = mutableMapOf<Long, Pair<String, Long>>()
    val grants = mutableMapOf<String?, VersionGrant>()
    /** Concurrent-reading slots: version id -> installation id -> expiresAt. */
    val slots = mutableMapOf<Long, MutableMap<Long, Long>>()

    // Recorded for tests to read.
    val statistics = CopyOnWriteArrayList<JsonObject>()
    val extAppEvents = CopyOnWriteArrayList<JsonObject>()
    val exports = CopyOnWriteArrayList<JsonObject>()
    /** Password resets: login -> the new password "mailed" to the reader. */
    val passwordResets = CopyOnWriteArrayList<Pair<String, String>>()

    fun version(id: Long) = versions[id] ?: throw ApiError(404, "version.not.found")
}
