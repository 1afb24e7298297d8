package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.io.File

/** One entry of a version's media library: a folder (with children) or a file (with its content). */
class MediaNode(val json: JsonObject, seedDir: File) {
    val folderId = json.long("nodeId")
    val fileId = json.long("id")
    val name = json.str("name") ?: ""
    val isNew = json.bool("isnew") == true
    val readRights = json.str("readrights")?.toBoolean() ?: false
    val teaser: String? = json.str("teaser")?.let { File(seedDir, it).readText() }
    val file: File? = json.str("file")?.let { File(seedDir, it) }
    val children: List<MediaNode> = json.objects("children").map { MediaNode(it, seedDir) }

    /** The entry as the app reads it (dto.MediaLibraryItemDTO). */
    fun toJson(): Map<String, Any?> =
        if (folderId != null) mapOf("name" to name, "nodeId" to folderId, "teaserExists" to (teaser != null), "isnew" to isNew, "children" to children.map { it.toJson() })
        else mapOf("name" to name, "id" to fileId, "isnew" to isNew, "readrights" to readRights.toString())

    /** Searchable text: the name, a folder's teaser, and a text file's content. */
    fun text(): String = listOfNotNull(
        name,
        teaser?.replace(Regex("<[^>]*>"), " "),
        file?.takeIf { it.extension == "txt" || it.extension == "html" }?.readText()?.replace(Regex("<[^>]*>"), " "),
    ).joinToString(" ")
}

/** The media library of one version. */
class MediaLibrary(json: JsonObject, seedDir: File) {
    val modifiedAt = json.long("modifiedAt") ?: 0L
    val tree = json.objects("tree").map { MediaNode(it, seedDir) }
    val all: List<MediaNode> get() = generateSequence(tree) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()

    fun folder(id: Long) = all.firstOrNull { it.folderId == id } ?: throw ApiError(404, "media.folder.not.found")
    fun file(id: Long) = all.firstOrNull { it.fileId == id } ?: throw ApiError(404, "media.file.not.found")
}

/** The seed's media libraries by version id (seed/medialibrary.json). */
fun loadMediaLibraries(seedDir: File): Map<Long, MediaLibrary> {
    val file = File(seedDir, "medialibrary.json")
    if (!file.isFile) return emptyMap()
    val versions = Json.parseToJsonElement(file.readText()).jsonObject["versions"]?.jsonObject ?: return emptyMap()
    return versions.entries.associate { (id, library) -> id.toLong() to MediaLibrary(library.jsonObject, seedDir) }
}

// The media library of the version the Lookup-Version token was issued for: tree, teasers, search, files.
fun Routes.mediaRoutes() {
    get("v1/medialibrary") {
        val library = mediaLibrary()
        mapOf("tree" to library.tree.map { it.toJson() }, "modifiedAt" to library.modifiedAt)
    }
    get("v1/medialibrary/exists") {
        val grant = grant()
        mapOf("exists" to (store.mediaLibraries[grant.versionId]?.tree?.isNotEmpty() == true))
    }
    get("v1/medialibrary/folders/id") {
        val name = query["name"] ?: throw ApiError(400, "request.invalid", "name missing")
        val folder = mediaLibrary().all.firstOrNull { it.folderId != null && it.name.equals(name, ignoreCase = true) }
            ?: throw ApiError(404, "media.folder.not.found")
        mapOf("id" to folder.folderId)
    }
    get("v1/medialibrary/folders/{}/teaser") {
        val folder = mediaLibrary().folder(longParam(0))
        listOfNotNull(folder.teaser).map { mapOf("file" to it) }
    }
    post("v1/medialibrary/search") {
        val library = mediaLibrary()
        val words = json.require("query").lowercase().split(Regex("\\W+")).filter { it.isNotEmpty() }
        library.all.filter { node -> words.isNotEmpty() && node.text().lowercase().let { text -> words.all { it in text } } }
            .map { mapOf("mediaFileId" to it.fileId, "nodeId" to it.folderId) }
    }
    get("v1/medialibrary/files/{}/link") {
        val file = mediaLibrary().file(longParam(0))
        mapOf("url" to "${store.linkHost}medialibrary/files/${file.fileId}")
    }
    // The file itself, as the system DownloadManager fetches it with both tokens.
    get("v1/medialibrary/files/{}") {
        val node = mediaLibrary().file(longParam(0))
        if (!node.readRights) throw ApiError(403, "media.no.read.rights")
        val file = node.file ?: throw ApiError(404, "media.file.not.found")
        bytesReply(mediaType(node.name), file.readBytes())
    }
    // Thumbnails are public (the app loads them without tokens): an image file is its own thumbnail.
    get("v1/medialibrary/files/{}/thumbnail") {
        val node = store.mediaLibraries.values.firstNotNullOfOrNull { library -> library.all.firstOrNull { it.fileId == longParam(0) } }
            ?: throw ApiError(404, "media.file.not.found")
        val type = mediaType(node.name).takeIf { it.startsWith("image/") } ?: throw ApiError(404, "media.thumbnail.not.found")
        bytesReply(type, node.file?.readBytes() ?: throw ApiError(404, "media.thumbnail.not.found"))
    }
}

private fun Call.mediaLibrary(): MediaLibrary = store.mediaLibraries[grant().versionId] ?: throw ApiError(404, "media.library.not.found")

private fun mediaType(name: String) = when (name.substringAfterLast('.', "").lowercase()) {
    "png" -> "image/png"
    "jpg", "jpeg" -> "image/jpeg"
    "pdf" -> "application/pdf"
    "txt" -> "text/plain; charset=utf-8"
    "html" -> "text/html; charset=utf-8"
    "mp3" -> "audio/mpeg"
    "mp4" -> "video/mp4"
    else -> "application/octet-stream"
}
