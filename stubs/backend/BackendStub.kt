// A stand-in for the LookUp back end, for running and testing the app here: the real back end is not
// part of this tree. It serves every endpoint of the app's Retrofit interfaces (src/main/java/app/api)
// under mobile/api/, plus the legal config ({bid}/config.json) and documents, from an in-memory store
// filled from seed/ beside this file. Start: main (port as argument or -Dbackend.port, default 8080),
// or BackendStub.start(port = 0) in-process from tests.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: System.getProperty("backend.port")?.toInt() ?: 8080
    val backend = BackendStub.start(port)
    println("LookUp back-end stand-in at ${backend.baseUrl}")
}

class BackendStub private constructor(private val server: HttpServer, private val executor: ExecutorService, val store: Store) {
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    companion object {
        fun defaultSeedDir() = File(System.getProperty("backend.seed") ?: "stubs/backend/seed")

        fun start(port: Int = 0, seedDir: File = defaultSeedDir()): BackendStub {
            val store = Store(seedDir)
            val routes = Routes().apply { accountRoutes(); libraryRoutes(); annotationRoutes(); miscRoutes(); providerRoutes(); mediaRoutes() }
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val executor = Executors.newFixedThreadPool(4)
            server.executor = executor
            server.createContext("/") { exchange -> try { routes.dispatch(exchange, store) } finally { exchange.close() } }
            server.start()
            return BackendStub(server, executor, store)
        }
    }
}

/** An error answer: the app reads `code` (and `message`) from the JSON body. */
class ApiError(val status: Int, val code: String, message: String? = null) : Exception(message)

class Reply(val status: Int, val type: String, val bytes: ByteArray)

fun bytesReply(type: String, bytes: ByteArray) = Reply(200, type, bytes)

/** One request as a handler sees it. */
class Call(val exchange: HttpExchange, val params: List<String>, val store: Store) {
    val query: Map<String, String> by lazy {
        (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
    }
    val body: ByteArray by lazy { exchange.requestBody.readBytes() }
    val json: JsonObject by lazy {
        runCatching { Json.parseToJsonElement(body.decodeToString()).jsonObject }
            .getOrElse { throw ApiError(400, "request.invalid", "JSON object expected") }
    }
    val baseUrl: String get() = "http://${exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1"}/"

    fun param(i: Int) = params[i]
    fun longParam(i: Int) = params[i].toLongOrNull() ?: throw ApiError(404, "not.found")
    fun queryLong(name: String) = query[name]?.toLongOrNull() ?: throw ApiError(400, "request.invalid", "$name missing")
    fun ids(name: String) = (query[name] ?: "").split(',').mapNotNull { it.trim().ifEmpty { null } }

    /** The installation behind `Authorization: Bearer <registration token>`. */
    fun installation(): Installation {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        return store.installationsByToken[token] ?: throw ApiError(401, "invalid.installation.token")
    }

    /** The reader logged in on this installation. */
    fun reader(): Reader {
        val login = installation().reader ?: throw ApiError(400, "reader.is.missing.in.installation")
        return store.readers[login] ?: throw ApiError(400, "reader.is.deleted")
    }

    /** The version access behind `Lookup-Version: <version token>`. */
    fun grant(): VersionGrant {
        val installation = installation()
        val grant = store.grants[exchange.requestHeaders.getFirst("Lookup-Version")]
        if (grant == null || grant.installationId != installation.id) throw ApiError(401, "invalid.version.token")
        return grant
    }
}

class Route(val method: String, val regex: Regex, val handler: Call.() -> Any?)

/** The routing table; `{}` in a pattern stands for one path segment. */
class Routes {
    private val routes = mutableListOf<Route>()

    fun route(method: String, pattern: String, api: Boolean = true, handler: Call.() -> Any?) {
        val full = (if (api) "mobile/api/" else "") + pattern
        routes += Route(method, Regex("/" + full.split("{}").joinToString("([^/]+)") { Regex.escape(it) }), handler)
    }

    fun get(pattern: String, api: Boolean = true, handler: Call.() -> Any?) = route("GET", pattern, api, handler)
    fun post(pattern: String, handler: Call.() -> Any?) = route("POST", pattern, true, handler)
    fun put(pattern: String, handler: Call.() -> Any?) = route("PUT", pattern, true, handler)
    fun delete(pattern: String, handler: Call.() -> Any?) = route("DELETE", pattern, true, handler)

    fun dispatch(exchange: HttpExchange, store: Store) {
        val path = exchange.requestURI.rawPath
        val reply = try {
            val matching = routes.mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it } }
            val (route, match) = matching.firstOrNull { it.first.method == exchange.requestMethod }
                ?: throw ApiError(if (matching.isEmpty()) 404 else 405, "not.found", "${exchange.requestMethod} $path")
            val call = Call(exchange, match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }, store)
            val result = synchronized(store) { route.handler(call) }
            result as? Reply ?: Reply(200, JSON_TYPE, if (result == null || result == Unit) ByteArray(0) else toJson(result).toString().toByteArray())
        } catch (e: ApiError) {
            Reply(e.status, JSON_TYPE, toJson(listOfNotNull("code" to e.code, e.message?.let { "message" to it }).toMap()).toString().toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, JSON_TYPE, toJson(mapOf("code" to "server.error", "message" to e.toString())).toString().toByteArray())
        }
        exchange.responseHeaders.set("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        if (reply.bytes.isNotEmpty()) exchange.responseBody.write(reply.bytes)
    }
}

const val JSON_TYPE = "application/json; charset=utf-8"

// JSON helpers: plain Kotlin values (maps, lists, strings, numbers, booleans) become JSON.
fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(value.map(::toJson))
    else -> JsonPrimitive(value.toString())
}

fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
fun JsonObject.long(key: String) = (this[key] as? JsonPrimitive)?.longOrNull
fun JsonObject.int(key: String) = (this[key] as? JsonPrimitive)?.intOrNull
fun JsonObject.bool(key: String) = (this[key] as? JsonPrimitive)?.booleanOrNull
fun JsonObject.objects(key: String) = (this[key] as? JsonArray)?.map { it.jsonObject } ?: emptyList()
fun JsonObject.strings(key: String) = (this[key] as? JsonArray)?.mapNotNull { it.jsonPrimitive.contentOrNull } ?: emptyList()
fun JsonObject.require(key: String) = str(key) ?: throw ApiError(400, "request.invalid", "$key missing")
fun JsonObject.with(vararg entries: Pair<String, Any?>) = JsonObject(this + entries.associate { it.first to toJson(it.second) })

/** A zip of name -> content, built on the fly. */
fun zip(entries: Map<String, ByteArray>): Reply {
    val out = ByteArrayOutputStream()
    ZipOutputStream(out).use { zip ->
        entries.forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() }
    }
    return bytesReply("application/zip", out.toByteArray())
}

class Part(val name: String, val fileName: String?, val bytes: ByteArray)

/** The parts of a multipart/form-data body. */
fun multipart(call: Call): List<Part> {
    val type = call.exchange.requestHeaders.getFirst("Content-Type") ?: ""
    val boundary = ("--" + type.substringAfter("boundary=", "").trim('"')).toByteArray()
    if (boundary.size <= 2) throw ApiError(400, "request.invalid", "multipart body expected")
    val body = call.body
    val starts = generateSequence(body.indexOf(boundary, 0)) { prev -> body.indexOf(boundary, prev + boundary.size).takeIf { it >= 0 } }.toList()
    return starts.zipWithNext().mapNotNull { (from, to) ->
        val headerEnd = body.indexOf("\r\n\r\n".toByteArray(), from)
        if (headerEnd < 0 || headerEnd > to) return@mapNotNull null
        val headers = String(body, from + boundary.size, headerEnd - from - boundary.size)
        fun attribute(key: String) = Regex("[; ]$key=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
        Part(attribute("name") ?: "", attribute("filename"), body.copyOfRange(headerEnd + 4, to - 2)) // to - 2: the CRLF before the boundary
    }
}

private fun ByteArray.indexOf(pattern: ByteArray, from: Int): Int {
    outer@ for (i in from..size - pattern.size) {
        for (j in pattern.indices) if (this[i + j] != pattern[j]) continue@outer
        return i
    }
    return -1
}
