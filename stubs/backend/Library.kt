package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import org.apache.lucene.analysis.de.GermanAnalyzer
import org.apache.lucene.document.Document
import org.apache.lucene.document.Field
import org.apache.lucene.document.FieldType
import org.apache.lucene.document.StringField
import org.apache.lucene.document.TextField
import org.apache.lucene.index.FieldInfo
import org.apache.lucene.index.IndexWriter
import org.apache.lucene.index.IndexWriterConfig
import org.apache.lucene.store.IOContext
import org.apache.lucene.store.RAMDirectory
import org.apache.lucene.util.Version

/** How long a concurrent-reading slot is held before it must be renewed. */
const val SLOT_MILLIS = 10 * 60 * 1000L

// The library: structure, metadata, covers, version tokens, content, search and print shop.
fun Routes.libraryRoutes() {
    post("v2/library") {
        val installation = installation()
        val reader = installation.reader?.let { store.readers[it] }
        mapOf(
            // Activation codes never verify here.
            "paks" to json.objects("paks").map { mapOf("login" to it.str("login"), "verified" to false, "hasReadRights" to false) },
            "verifiedReader" to (reader != null),
            "hideTrial" to false,
            "categories" to store.categories,
            "documents" to store.documents.values.map { doc ->
                val versions = store.versions.values.filter { it.documentId == doc.long("id") }
                mapOf(
                    "id" to doc.long("id"), "revision" to doc.int("revision"), "orderliness" to doc.int("orderliness"),
                    "categories" to doc["categories"], "hasProduct" to versions.any { it.products.isNotEmpty() },
                    "notificationTime" to null,
                    "versions" to versions.map { v ->
                        mapOf(
                            "id" to v.id, "revision" to v.json.int("revision"), "hasProduct" to v.products.isNotEmpty(),
                            "concurrentOnly" to v.concurrentOnly,
                            "formats" to listOf("PDF", "HTML").map { mapOf("format" to it, "own" to v.free, "trial" to (!v.free && v.trialPages > 0)) },
                        )
                    },
                )
            },
        )
    }
    get("v1/documents") {
        installation()
        ids("ids").mapNotNull { store.documents[it.toLongOrNull()] }.map { doc ->
            doc.keep("id", "title", "titleShort", "publisherName", "description", "authors", "isbn", "type", "language", "series", "subtitle")
                .with("archive" to false, "singleCover" to (doc.objects("versions").size == 1), "shopUrl" to null)
        }
    }
    get("v1/versions") {
        installation()
        ids("ids").mapNotNull { store.versions[it.toLongOrNull()] }.map { versionJson(it) }
    }
    get("v1/documents/{}/cover") { store.documents[longParam(0)] ?: throw ApiError(404, "document.not.found"); cover() }
    get("v1/versions/{}/cover") { store.version(longParam(0)); cover() }

    post("v2/version") {
        val installation = installation()
        val version = store.version(json.long("id") ?: json.long("versionId") ?: throw ApiError(400, "request.invalid"))
        val format = json.str("format")?.takeIf { it == "PDF" || it == "HTML" } ?: throw ApiError(400, "request.invalid", "format")
        val trial = !version.free
        if (trial && (json.bool("trial") != true || version.trialPages == 0)) throw ApiError(403, "version.no.read.rights")
        val grant = VersionGrant(store.newToken(), installation.id, version.id, format, trial)
        store.grants[grant.token] = grant
        mapOf("token" to grant.token)
    }
    post("v2/concurrentVersion") {
        val installation = installation()
        val version = store.version(json.long("versionId") ?: json.long("id") ?: throw ApiError(400, "request.invalid"))
        val held = store.slots.getOrPut(version.id) { mutableMapOf() }
        held.values.removeIf { it < store.now() }
        val limit = version.json.int("concurrentSlots") ?: Int.MAX_VALUE
        if (installation.id !in held && held.size >= limit) throw ApiError(409, "version.concurrent.limit.reached")
        held[installation.id] = store.now() + SLOT_MILLIS
        mapOf("expiresAt" to held[installation.id])
    }

    // Content of the version the Lookup-Version token was issued for.
    get("v1/pages") {
        val grant = grant()
        val version = store.version(grant.versionId)
        mapOf("pages" to version.visiblePages(grant.trial).map { mapOf("id" to version.pageId(it), "number" to it) })
    }
    get("v1/pages/sharing") {
        installation()
        val version = store.version(queryLong("versionId"))
        val page = query["pageNumber"]?.toIntOrNull()?.takeIf { it in 1..version.pdfPages.size } ?: throw ApiError(404, "page.not.found")
        mapOf("shareLink" to "${store.linkHost}#doc/${version.id}/$page")
    }
    get("v1/pages/{}") {
        val grant = grant()
        val version = store.version(grant.versionId)
        val number = version.visiblePages(grant.trial).firstOrNull { version.pageId(it) == longParam(0) } ?: throw ApiError(404, "page.not.found")
        bytesReply("application/pdf", version.pdfPages[number - 1])
    }
    get("v1/versions/info") {
        val grant = grant()
        val version = store.version(grant.versionId)
        mapOf(
            "toc" to version.json.objects("toc").map { mapOf("pageDst" to it.int("page"), "caption" to it.str("caption"), "inners" to emptyList<Any>(), "fromPageStart" to true) },
            "pages" to version.visiblePages(grant.trial).map {
                mapOf("id" to version.pageId(it), "label" to "$it", "box" to mapOf("left" to 0, "top" to 0, "width" to 595, "height" to 842))
            },
        )
    }
    get("v1/versions/html") {
        val grant = grant()
        val chapters = store.version(grant.versionId).visibleChapters(grant.trial)
        val toc = store.version(grant.versionId).json.objects("toc").filter { t -> chapters.any { it.fileId == t.str("fileId") } }
        val files = mutableMapOf(
            "descriptor.json" to toJson(mapOf("spine" to chapters.map { mapOf("fileId" to it.fileId) }, "resources" to chapters.map { mapOf("fileId" to it.fileId, "fileName" to it.fileId + ".html") })),
            "toc.json" to toJson(toc.map {
                mapOf("label" to it.str("caption"), "link" to it.str("fileId") + ".html", "fileId" to it.str("fileId"), "anchor" to it.str("fileId"), "wordIndex" to 0, "children" to emptyList<Any>())
            }),
        ).mapValues { it.value.toString().toByteArray() }.toMutableMap()
        chapters.forEachIndexed { index, chapter ->
            val words = chapter.text.split(' ')
            files[chapter.fileId + ".html"] = chapter.html
            files["words/${chapter.fileId}-page-words.json"] = toJson(mapOf("words" to words.map { mapOf("w" to it) })).toString().toByteArray()
            files["words/${chapter.fileId}-page-breaks.json"] = toJson(mapOf("pages" to listOf(mapOf("wordIndex" to 0, "page" to "${index + 1}")))).toString().toByteArray()
        }
        zip(files)
    }
    get("v1/versions/index") {
        val grant = grant()
        val version = store.version(grant.versionId)
        searchIndex(version.visiblePages(grant.trial).map { "$it" to version.pageTexts[it - 1] })
    }
    get("v1/versions/html/index") {
        val grant = grant()
        searchIndex(store.version(grant.versionId).visibleChapters(grant.trial).map { it.fileId to it.text })
    }
    get("v1/versions/media/{}") {
        val grant = grant()
        val file = store.version(grant.versionId).media[longParam(0)] ?: throw ApiError(404, "media.not.found")
        bytesReply(if (file.name.endsWith(".png")) "image/png" else "application/octet-stream", file.readBytes())
    }

    post("v2/search") { search() }

    get("v1/printshops/landingPage") {
        installation()
        val version = store.version(queryLong("versionId"))
        if (version.json.bool("printShop") != true) throw ApiError(404, "printshop.generic.error", "No print shop for this version")
        mapOf("url" to "${store.linkHost}printshop?versionId=${version.id}")
    }
    get("v1/printshops/price") {
        installation()
        val version = store.version(queryLong("versionId"))
        val price = version.json["price"]?.takeIf { version.json.bool("printShop") == true }
            ?: throw ApiError(404, "printshop.generic.error", "No print shop for this version")
        mapOf("price" to price, "currency" to "EUR", "taxes" to "inkl. MwSt.")
    }
}

private fun Call.cover() = bytesReply("image/png", store.file("cover.png").readBytes())

private fun JsonObject.keep(vararg keys: String) = JsonObject(filterKeys { it in keys })

private fun Call.versionJson(v: SeedVersion): Map<String, Any?> {
    val doc = v.document
    val htmlSize = v.chapters.sumOf { it.html.size }.toLong()
    return mapOf(
        "id" to v.id, "title" to doc.str("title"), "titleShort" to doc.str("titleShort"), "subtitle" to doc.str("subtitle"),
        "description" to doc.str("description"), "edition" to v.json.str("edition"), "editionShort" to v.json.str("editionShort"),
        "authors" to doc.str("authors"), "isbn" to doc.str("isbn"), "svgVersion" to 0,
        "toSale" to v.products.isNotEmpty(), "toSaleSvg" to false, "pod" to false, "numberOfPages" to v.pdfPages.size,
        "pdfSize" to v.pdfPages.sumOf { it.size }.toLong(), "trialPdfSize" to v.pdfPages.take(v.trialPages).sumOf { it.size }.toLong(),
        "formatSizes" to listOf(
            mapOf("format" to "PDF", "size" to v.pdfPages.sumOf { it.size }.toLong(), "trialSize" to v.pdfPages.take(v.trialPages).sumOf { it.size }.toLong()),
            mapOf("format" to "HTML", "size" to htmlSize, "trialSize" to v.chapters.take(v.trialPages).sumOf { it.html.size }.toLong()),
        ),
        "printShop" to (v.json.bool("printShop") == true), "publisherName" to doc.str("publisherName"),
        "language" to doc.str("language"), "series" to doc.str("series"), "type" to doc.str("type"),
    )
}

/** A zipped Lucene index (fields TEXT and PATH, as app/search reads them) over the given units. */
private fun searchIndex(units: List<Pair<String, String>>): Reply {
    val directory = RAMDirectory()
    val textType = FieldType(TextField.TYPE_STORED).apply {
        setIndexOptions(FieldInfo.IndexOptions.DOCS_AND_FREQS_AND_POSITIONS_AND_OFFSETS)
        setStoreTermVectors(true); setStoreTermVectorPositions(true); setStoreTermVectorOffsets(true)
    }
    IndexWriter(directory, IndexWriterConfig(Version.LUCENE_4_10_4, GermanAnalyzer(Version.LUCENE_4_10_4))).use { writer ->
        units.forEach { (path, text) ->
            writer.addDocument(Document().apply {
                add(Field("TEXT", text, textType))
                add(StringField("PATH", path, Field.Store.YES))
            })
        }
    }
    return zip(directory.listAll().associateWith { name ->
        directory.openInput(name, IOContext.DEFAULT).use { input -> ByteArray(input.length().toInt()).also { input.readBytes(it, 0, it.size) } }
    })
}

/** Full-text search over the seed versions: every page (PDF) or chapter (HTML) holding all query words. */
private fun Call.search(): Map<String, Any?> {
    installation()
    val words = json.require("query").lowercase().split(Regex("\\W+")).filter { it.isNotEmpty() }
    val wanted = (json["versions"] as? JsonArray)?.mapNotNull { it.jsonPrimitive.longOrNull } ?: emptyList()
    val preferred = json.strings("preferredFormats")
    val entries = store.versions.values.filter { wanted.isEmpty() || it.id in wanted }.flatMap { v ->
        val html = preferred.firstOrNull { it == "PDF" || it == "HTML" || it == "TRIAL_HTML" }?.contains("HTML") == true
        val units = if (html) v.chapters.mapIndexed { i, c -> Triple(i + 1, c.fileId, c.text) }
        else v.pageTexts.mapIndexed { i, t -> Triple(i + 1, null, t) }
        units.mapNotNull { (page, chapterId, text) ->
            val lower = text.lowercase()
            val hits = words.flatMap { w -> Regex(Regex.escape(w)).findAll(lower).map { it.range.first to w.length }.toList() }
            if (words.isEmpty() || words.any { it !in lower }) return@mapNotNull null
            mapOf(
                "bestFragment" to text, "pageNumber" to page, "chapterId" to chapterId, "score" to hits.size.toFloat(),
                "versionId" to v.id, "format" to if (html) (if (v.free) "HTML" else "TRIAL_HTML") else "PDF", "trial" to !v.free,
                "versionTitle" to v.document.str("title"),
                "offsets" to hits.sortedBy { it.first }.map { mapOf("position" to it.first, "length" to it.second) },
                "resultsCount" to hits.size,
            )
        }
    }.let { list -> if (json.str("sortResult") == "BY_PAGE") list else list.sortedByDescending { it["score"] as Float } }
    return mapOf("entries" to entries, "sessionId" to store.newId(), "totalHitCount" to entries.sumOf { it["resultsCount"] as Int })
}
