package stubs.backend

import kotlinx.serialization.json.JsonObject

/** Most installations one reader may be logged in on at once. */
const val MAX_READER_INSTALLATIONS = 3

// Installations, readers, activation codes (paks), licences and store purchases.
fun Routes.accountRoutes() {
    post("v1/installations") {
        val body = json
        val ifv = body.require("ifv")
        val old = store.installations.values.firstOrNull { it.ifv == ifv && it.bid == body.str("bid") }
        val installation = old ?: Installation(
            store.newId(), body.str("bid") ?: "", ifv, body.str("platform") ?: "ANDROID",
            body.str("name"), body.str("type"), body.str("os"), store.now(),
        ).also { store.installations[it.id] = it }
        // A new token each time; the previous one stops working.
        store.installationsByToken.remove(installation.token)
        installation.token = store.newToken()
        store.installationsByToken[installation.token] = installation
        mapOf("token" to installation.token)
    }
    put("v1/installations/deviceToken") { installation().deviceToken = json.require("deviceToken") }

    post("v1/readers") {
        installation()
        val login = json.require("login").trim().lowercase()
        if (login in store.readers) throw ApiError(400, "reader.already.exists")
        store.readers[login] = Reader(login, json.str("password"), json.str("localization"), json.long("userProviderId"))
    }
    post("v1/readers/login") {
        val installation = installation()
        val reader = checkedReader(json)
        if (installation.reader != reader.login && readerInstallations(reader).size >= MAX_READER_INSTALLATIONS) {
            throw ApiError(400, "reader.max.installation.limit", "reader.max.installation.limit")
        }
        installation.reader = reader.login
    }
    post("v1/readers/logout") { reader(); installation().reader = null }
    route("DELETE", "v1/readers") {
        installation()
        val reader = checkedReader(json)
        store.readers.remove(reader.login)
        store.installations.values.filter { it.reader == reader.login }.forEach { it.reader = null }
        store.folders.values.forEach { it.subscribers.remove(reader.login) }
        store.folders.values.removeIf { it.owner == reader.login }
        listOf(store.annotations, store.places, store.contents).forEach { items -> items.values.removeIf { it.owner == reader.login } }
    }
    put("v1/readers/password") {
        val reader = checkedReader(json, loginKey = "email")
        reader.password = json.require("newPassword")
    }
    put("v1/readers/forgotPassword") {
        installation()
        val reader = store.readers[json.require("email").trim().lowercase()] ?: throw ApiError(404, "reader.not.found")
        val password = store.newToken().take(8)
        reader.password = password
        store.passwordResets += reader.login to password
    }
    post("v1/readers/accountPage") {
        installation()
        mapOf("url" to store.linkHost + "account?login=" + java.net.URLEncoder.encode(json.require("login"), "UTF-8"))
    }
    post("v1/readers/installations") {
        val current = installation()
        val reader = if (body.isEmpty()) reader() else checkedReader(json)
        mapOf("installations" to readerInstallations(reader).map { installationJson(it, current) })
    }
    put("v1/readers/installations/{}") {
        val reader = if (body.isEmpty()) reader() else checkedReader(json)
        val target = store.installations[longParam(0)]?.takeIf { it.reader == reader.login }
            ?: throw ApiError(404, "installation.not.found")
        target.reader = null
    }

    // Activation codes and licences: this stand-in has none to give, so every check refuses.
    post("v1/paks/installations") { installation(); throw ApiError(404, "pak.not.found") }
    post("v1/paks/readers") { installation(); throw ApiError(404, "pak.not.found") }
    post("v1/paks/login") { installation(); throw ApiError(404, "pak.not.found") }
    post("v1/paks/relogin") { installation(); throw ApiError(404, "pak.not.found") }
    put("v1/paks/installations/{}") { installation(); throw ApiError(404, "pak.not.found") }
    post("v1/paks/logout") { installation(); Unit }
    post("v1/paks/reconnection") { installation(); mapOf("paks" to emptyList<Any>()) }
    post("v1/paks/diagnostic") {
        installation()
        mapOf("errors" to json.strings("logins").map { mapOf("login" to it, "error" to "pak.not.found") })
    }
    put("v1/licenses") {
        installation()
        throw ApiError(400, "license.register.failed", "No licence can be registered with this back end.")
    }

    // Store purchases: products are listed, but no purchase ever verifies as paid.
    get("v1/googleplay/products") {
        installation()
        mapOf("products" to store.version(queryLong("versionId")).products)
    }
    put("v1/googleplay/products") { unpaid() }
    post("v1/googleplay/products") { unpaid() }
}

private fun Call.unpaid(): Map<String, Any?> {
    installation()
    return mapOf("verifications" to json.objects("receipts").map { mapOf("verified" to false, "type" to null) })
}

/** The reader named in a login body, if its password matches. */
fun Call.checkedReader(body: JsonObject, loginKey: String = "login"): Reader {
    installation()
    val reader = store.readers[body.require(loginKey).trim().lowercase()]
    if (reader == null || reader.password != body.str("password")) throw ApiError(401, "reader.login.failed")
    return reader
}

fun Call.readerInstallations(reader: Reader) = store.installations.values.filter { it.reader == reader.login }

private fun installationJson(it: Installation, current: Installation) = mapOf(
    "installationId" to it.id, "creationTimestamp" to it.created,
    "platform" to it.platform.uppercase().takeIf { p -> p in setOf("IOS", "ANDROID", "DESKTOP") }.let { p -> p ?: "ANDROID" },
    "same" to (it.id == current.id), "name" to it.name, "type" to it.type, "os" to it.os,
)
