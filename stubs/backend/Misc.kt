package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

// News, statistics, external-app events, and the legal config with its documents.
fun Routes.miscRoutes() {
    get("v1/news") {
        installation()
        val start = query["start"]?.toIntOrNull() ?: 0
        val max = query["max"]?.toIntOrNull() ?: Int.MAX_VALUE
        store.news.sortedByDescending { it.long("modification") }.drop(start).take(max)
    }
    get("v1/news/{}/zip") {
        installation()
        val dir = store.news.firstOrNull { it.long("id") == longParam(0) }?.let { store.file("news/" + it.long("id")) }
            ?: throw ApiError(404, "news.not.found")
        zip(dir.listFiles()!!.sortedBy { it.name }.associate { it.name to it.readBytes() })
    }
    post("v1/statistics") { installation(); store.statistics += json }
    post("v1/extapp/event") { installation(); store.extAppEvents += json }

    // Legal config for any bid: its document paths become absolute URLs on this server.
    get("{}/config.json", api = false) {
        val config = Json.parseToJsonElement(store.file("legal/config.json").readText()).jsonObject
        JsonObject(config.mapValues { (_, value) ->
            (value as? JsonArray)?.let { languages ->
                JsonArray(languages.map { it.jsonObject.let { l -> l.with("url" to baseUrl + l.str("url")) } })
            } ?: value
        })
    }
    get("legal/{}", api = false) {
        val file = store.file("legal/" + param(0)).takeIf { it.isFile && param(0).endsWith(".html") } ?: throw ApiError(404, "not.found")
        bytesReply("text/html; charset=utf-8", file.readBytes())
    }
}
