package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.io.File

/** One entry of a version's media library: a folder (with children) or a file (with its content). */
class MediaNode(val json: JsonObject, seedDir: File) {
    val folderId = json.long("nodeId")
    val fileId = json.long("id")
    val internId = json.str("internId")
    val name = json.str("name") ?: ""
    val isNew = json.bool("isnew") == true
    val readRights = json.str("readrights")?.toBoolean() ?: false
    val file: File? = json.str("file")?.let { File(seedDir, it) }
    val children: List<MediaNode> = json.objects("children").map { MediaNode(it, seedDir) }

    /** The entry in the tree as the app reads it (dto.MediaLibraryItemDTO). */
    fun treeJson(): Map<String, Any?> =
        if (folderId != null) mapOf("name" to name, "nodeId" to folderId, "teaserExists" to false, "isnew" to isNew, "children" to children.map { it.treeJson() })
        else mapOf("name" to name, "id" to fileId, "isnew" to isNew, "readrights" to readRights.toString())

    /** A file's metadata as the app reads it (annotation.result.MediaFileResponse). */
    fun metadataJson(): Map<String, Any?> {
        val extension = file?.extension ?: ""
        val sizeKb = file?.let { ((it.length() + 999) / 1000).toInt() }
        return mapOf(
            "id" to fileId, "internId" to (internId ?: fileId.toString()), "title" to name, "description" to json.str("description"),
            "origin" to json.str("origin"), "type" to extension.ifEmpty { null }, "filename" to file?.name,
            "sizeKb" to sizeKb, "calculatedSizeKb" to sizeKb, "numberOfPages" to json.int("numberOfPages"), "link" to null, "snippet" to null,
        )
    }

    /** Searchable text: the name, the description, and a text file's content. */
    fun text(): String = listOfNotNull(
        name,
        json.str("description"),
        file?.takeIf { it.extension == "txt" || it.extension == "html" }?.readText()?.replace(Regex("<[^>]*>"), " "),
    ).joinToString(" ")
}

/** The media library of one version. */
class MediaLibrary(json: JsonObject, seedDir: File) {
    val modifiedAt = json.long("modifiedAt") ?: 0L
    val tree = json.objects("tree").map { MediaNode(it, seedDir) }
    val all: List<MediaNode> get() = generateSequence(tree) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()

    fun file(id: Long) = all.firstOrNull { it.fileId == id } ?: throw ApiError(404, "media.file.not.found")
}

/** The seed's media libraries by version id (seed/medialibrary.json). */
fun loadMediaLibraries(seedDir: File): Map<Long, MediaLibrary> {
    val file = File(seedDir, "medialibrary.json")
    if (!file.isFile) return emptyMap()
    val versions = Json.parseToJsonElement(file.readText()).jsonObject["versions"]?.jsonObject ?: return emptyMap()
    return versions.entries.associate { (id, library) -> id.toLong() to MediaLibrary(library.jsonObject, seedDir) }
}

// The media library of the version the Lookup-Version token was issued for: tree, file metadata, search, files.
fun Routes.mediaRoutes() {
    // The tree travels as one JSON string (the app decodes it with MediaLibraryListSerializer).
    get("v1/medialibrary") {
        val library = mediaLibrary()
        mapOf("tree" to toJson(library.tree.map { it.treeJson() }).toString(), "modifiedAt" to library.modifiedAt)
    }
    get("v1/medialibrary/exists") {
        val grant = grant()
        mapOf("exists" to (store.mediaLibraries[grant.versionId]?.tree?.isNotEmpty() == true))
    }
    get("v1/medialibrary/files") {
        val library = mediaLibrary()
        ids("ids").mapNotNull { id -> library.all.firstOrNull { it.fileId != null && it.fileId == id.toLongOrNull() } }.map { it.metadataJson() }
    }
    get("v1/medialibrary/files/id") {
        val internId = query["internId"] ?: throw ApiError(400, "request.invalid", "internId missing")
        val file = mediaLibrary().all.firstOrNull { it.fileId != null && it.internId == internId } ?: throw ApiError(404, "media.file.not.found")
        mapOf("id" to file.fileId)
    }
    post("v1/medialibrary/search") {
        val library = mediaLibrary()
        val words = json.require("query").lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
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
        bytesReply(mediaType(file.name), file.readBytes())
    }
    // Thumbnails are public (the app loads them without tokens): an image file is its own thumbnail.
    get("v1/medialibrary/files/{}/thumbnail") {
        val node = store.mediaLibraries.values.firstNotNullOfOrNull { library -> library.all.firstOrNull { it.fileId == longParam(0) } }
            ?: throw ApiError(404, "media.file.not.found")
        val file = node.file ?: throw ApiError(404, "media.thumbnail.not.found")
        val type = mediaType(file.name).takeIf { it.startsWith("image/") } ?: throw ApiError(404, "media.thumbnail.not.found")
        bytesReply(type, file.readBytes())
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
