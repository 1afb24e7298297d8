package stubs.backend

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Annotations, their folders (groups), contents (attachments) and places, stored per reader with
// versions; folder sharing and subscription; export and transfer; client states.
fun Routes.annotationRoutes() {
    get("v1/groups") { val r = reader(); ids("uuids").mapNotNull { visibleFolder(r, it) }.map { folderJson(r, it) } }
    get("v1/annotations") { val r = reader(); ids("uuids").mapNotNull { store.annotations[it]?.takeIf { a -> visible(r, a) }?.json } }
    get("v1/places") { val r = reader(); ids("uuids").mapNotNull { store.places[it]?.takeIf { p -> placeVisible(r, p) }?.json } }
    get("v1/contents") { val r = reader(); ids("uuids").mapNotNull { store.contents[it]?.takeIf { c -> contentVisible(r, c) }?.json } }
    get("v1/contents/{}/media") {
        val r = reader()
        val content = store.contents[param(0)]?.takeIf { contentVisible(r, it) } ?: throw ApiError(404, "content.not.found")
        bytesReply("application/octet-stream", content.media ?: throw ApiError(404, "content.media.not.found"))
    }
    get("v1/groups/versions") {
        val r = reader()
        mapOf("personalVersion" to r.personalVersion, "groups" to folderVersions(r))
    }

    get("v1/groups/{}/share") {
        val folder = ownFolder(reader(), param(0))
        if (!folder.shared) throw ApiError(404, "group.not.shared")
        shareJson(folder)
    }
    post("v1/groups/{}/share") {
        val r = reader()
        val folder = ownFolder(r, param(0))
        folder.shared = true
        folder.shareName = json.require("shareName")
        changed(r, folder)
        shareJson(folder)
    }
    delete("v1/groups/{}/share") {
        val r = reader()
        val folder = ownFolder(r, param(0))
        folder.shared = false
        folder.subscribers.mapNotNull { store.readers[it] }.forEach { it.subscriptions.remove(folder.uuid); it.personalVersion++ }
        folder.subscribers.clear()
        changed(r, folder)
    }
    get("v1/groups/{}/subscribe") {
        reader()
        val folder = sharedFolder(param(0))
        mapOf("groupName" to folder.name, "shareName" to folder.shareName)
    }
    post("v1/groups/{}/subscribe") {
        val r = reader()
        val folder = sharedFolder(param(0))
        if (folder.owner == r.login) throw ApiError(400, "group.subscribe.own")
        folder.subscribers += r.login
        r.subscriptions += folder.uuid
        r.personalVersion += 1
    }
    delete("v1/groups/{}/subscribe") {
        val r = reader()
        if (!r.subscriptions.remove(param(0))) throw ApiError(404, "group.not.found")
        store.folders[param(0)]?.subscribers?.remove(r.login)
        r.personalVersion += 1
    }

    post("v1/groups/update") { sync() }
    post("v1/annotations/export") {
        val r = reader()
        val own = store.annotations.values.filter { it.owner == r.login }
        store.exports += toJson(mapOf(
            "login" to r.login, "email" to json.require("email"), "localization" to json.str("localization"),
            "annotations" to own.map { it.json }, "places" to store.places.values.filter { it.owner == r.login }.map { it.json },
            "contents" to store.contents.values.filter { it.owner == r.login }.map { it.json },
        )) as JsonObject
    }
    post("v1/annotations/transfer") {
        val r = reader()
        val base = json.long("baseVersion") ?: throw ApiError(400, "request.invalid", "baseVersion missing")
        val targets = json.strings("targetVersions").mapNotNull { it.toLongOrNull() }.onEach { store.version(it) }
        val placed = store.places.values.filter { it.owner == r.login && it.json.long("versionId") == base }
        for (target in targets) for (place in placed) {
            val copy = Item(r.login, place.json.with("uuid" to store.newToken(), "versionId" to target, "updatetime" to now()))
            store.places[copy.uuid] = copy
        }
        if (placed.isNotEmpty() && targets.isNotEmpty()) r.personalVersion++
        placed.mapNotNull { store.annotations[it.json.str("annotationId")]?.json }.distinct()
    }

    get("v1/clientstates") {
        val since = query["timestamp"]?.toLongOrNull() ?: 0
        val state = clientState()
        when {
            state == null -> emptyMap<String, Any>()
            state.second > since -> mapOf("state" to state.first, "timestamp" to state.second)
            else -> mapOf("timestamp" to state.second)
        }
    }
    post("v1/clientstates") {
        val state = json.require("state") to store.now()
        val installation = installation()
        installation.reader?.let { store.readers[it] }?.let { it.clientState = state } ?: store.installationStates.set(installation.id, state)
        mapOf("timestamp" to state.second)
    }
}

private fun Call.clientState(): Pair<String, Long>? {
    val installation = installation()
    return installation.reader?.let { store.readers[it]?.clientState } ?: store.installationStates[installation.id]
}

/** The app's date format for annotation times (DateSerializer). */
fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

private fun Call.visibleFolder(r: Reader, uuid: String) =
    store.folders[uuid]?.takeIf { it.owner == r.login || (it.shared && uuid in r.subscriptions) }

private fun Call.visibleFolders(r: Reader) = store.folders.values.filter { visibleFolder(r, it.uuid) != null }

private fun Call.visible(r: Reader, annotation: Item) = annotation.owner == r.login ||
    annotation.json.strings("groups").any { visibleFolder(r, it) != null }

private fun Call.placeVisible(r: Reader, place: Item) = store.annotations[place.json.str("annotationId")]?.let { visible(r, it) } ?: false
private fun Call.contentVisible(r: Reader, content: Item) = placeVisible(r, content)

private fun Call.ownFolder(r: Reader, uuid: String) = store.folders[uuid]?.takeIf { it.owner == r.login } ?: throw ApiError(404, "group.not.found")
private fun Call.sharedFolder(uuid: String) = store.folders[uuid]?.takeIf { it.shared } ?: throw ApiError(404, "group.not.found")

private fun Call.shareJson(folder: Folder) = mapOf("shareLink" to "${store.linkHost}open?agsu=${folder.uuid}", "shareName" to folder.shareName)

private fun folderJson(r: Reader, f: Folder) = mapOf(
    "uuid" to f.uuid, "name" to f.name, "description" to f.description, "master" to (f.owner == r.login),
    "version" to f.version, "shared" to f.shared, "shareName" to f.shareName,
)

private fun Call.folderVersions(r: Reader) = visibleFolders(r).map { mapOf("uuid" to it.uuid, "version" to it.version) }

private fun Call.changed(r: Reader, vararg folders: Folder?) {
    r.personalVersion++
    folders.filterNotNull().toSet().forEach { it.version++ }
}

/**
 * A place's JSON as the app reads it back: updateTime -> updatetime, and the words of a place that has none (a drawing's)
 * are 0; annotations and contents keep updateTime.
 */
private fun JsonObject.stored() = JsonObject(mapKeys { if (it.key == "updateTime") "updatetime" else it.key } +
    listOf("startWord", "endWord").filter { this[it] == null || this[it] is JsonNull }.associateWith { JsonPrimitive(0) })

/** POST v1/groups/update: applies the client's changes, answers what the reader now has. */
private fun Call.sync(): Map<String, Any?> {
    val r = reader()
    val parts = multipart(this)
    val body = parts.firstOrNull { it.name == "json" }?.bytes?.let {
        kotlinx.serialization.json.Json.parseToJsonElement(it.decodeToString()) as? JsonObject
    } ?: throw ApiError(400, "request.invalid", "json part missing")
    val touched = mutableSetOf<Folder?>()
    fun foldersOf(a: Item?) = a?.json?.strings("groups")?.map { store.folders[it] } ?: emptyList()
    fun annotationOf(item: Item?) = store.annotations[item?.json?.str("annotationId")]
    fun own(items: MutableMap<String, Item>, uuid: String) = items[uuid]?.takeIf { it.owner == r.login }

    for (uuid in body.strings("deletedGroups")) {
        if (r.subscriptions.remove(uuid)) store.folders[uuid]?.subscribers?.remove(r.login)
        store.folders[uuid]?.takeIf { it.owner == r.login }?.let { store.folders.remove(uuid) }
    }
    for (f in body.objects("newGroups") + body.objects("modifiedGroups")) {
        val uuid = f.require("uuid")
        val folder = store.folders[uuid]?.takeIf { it.owner == r.login }
            ?: Folder(uuid, r.login, f.require("name"), null).also { store.folders[uuid] = it }
        folder.name = f.str("name") ?: folder.name
        folder.description = f.str("description")
        touched += folder
    }
    for (uuid in body.strings("deletedAnnotations")) own(store.annotations, uuid)?.let { a ->
        touched += foldersOf(a)
        store.annotations.remove(uuid)
        store.places.values.removeIf { it.json.str("annotationId") == uuid }
        store.contents.values.removeIf { it.json.str("annotationId") == uuid }
    }
    for (a in body.objects("newAnnotations") + body.objects("modifiedAnnotations")) {
        val uuid = a.require("uuid")
        if (store.annotations[uuid]?.owner.let { it != null && it != r.login }) throw ApiError(403, "annotation.not.own")
        touched += foldersOf(store.annotations[uuid])
        store.annotations[uuid] = Item(r.login, a)
        touched += foldersOf(store.annotations[uuid])
    }
    fun applyItems(items: MutableMap<String, Item>, deleted: String, new: String, modified: String) {
        fun JsonObject.kept() = if (items === store.places) stored() else this
        for (uuid in body.strings(deleted)) own(items, uuid)?.let { touched += foldersOf(annotationOf(it)); items.remove(uuid) }
        for (p in body.objects(new)) {
            if (store.annotations[p.require("annotationId")]?.owner != r.login) throw ApiError(400, "annotation.not.found")
            items[p.require("uuid")] = Item(r.login, p.kept()).also { touched += foldersOf(annotationOf(it)) }
        }
        for (p in body.objects(modified)) own(items, p.require("uuid"))?.let {
            it.json = JsonObject(it.json + p.kept())
            touched += foldersOf(annotationOf(it))
        }
    }
    applyItems(store.places, "deletedPlaces", "newPlaces", "modifiedPlaces")
    applyItems(store.contents, "deletedContents", "newContents", "modifiedContents")
    // Attachment files: parts whose file name (any extension) or name is their content's uuid.
    for (part in parts.filter { it.name != "json" }) {
        (own(store.contents, part.fileName?.substringBefore('.') ?: "") ?: own(store.contents, part.name))?.media = part.bytes
    }

    changed(r, *touched.toTypedArray())
    val versionIds = body.strings("versionIds").mapNotNull { it.toLongOrNull() }
    val annotations = store.annotations.values.filter { visible(r, it) }
    val places = store.places.values.filter { placeVisible(r, it) && (versionIds.isEmpty() || it.json.long("versionId") in versionIds) }
    fun info(items: List<Item>, key: String = "updateTime") = items.map { mapOf("uuid" to it.uuid, "time" to it.json.str(key)) }
    return mapOf(
        "annotationsVersion" to r.personalVersion,
        "groups" to folderVersions(r),
        "annotations" to info(annotations),
        "places" to info(places, "updatetime"),
        "contents" to info(store.contents.values.filter { contentVisible(r, it) }),
    )
}
