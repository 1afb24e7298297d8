/*
 * Exposes the page's global Reader JavaScript object as suspend extension functions on WebView.
 * Each function builds a JS call string, runs it through evaluateJs and logs the raw result.
 * Arguments reach the script in one of three ways: as kotlinx.serialization JSON, as org.json
 * output, or by plain string interpolation. Only addAnnotation and getState return data, which
 * they decode with the shared json instance that ignores unknown keys.
 */
package app.reader.bridge

import android.util.Log
import android.webkit.WebView
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import model.JsAnnotation
import model.JsAnnotationSetupData
import model.JsAnnotationStub
import model.JsRange
import model.JsReaderState
import app.reader.bridge.ReaderMode
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Typed Kotlin extensions on top of the Reader JavaScript API.

val json = Json { ignoreUnknownKeys = true }

/**
 * Null values are skipped, so the JS side sees those keys as absent rather than null; offset=null,
 * fileId="a", wordsUrl="w" yields an object with only fileId and wordsUrl.
 */
private fun toJsonString(map: Map<String, Any?>): String {
    val obj = JSONObject()
    for ((key, value) in map) {
        if (value != null) obj.put(key, value)
    }
    return obj.toString()
}

/**
 * Turns the callback-based evaluateJavascript into a suspend call: the coroutine stays suspended
 * until the callback resumes it with the JSON-encoded value of the evaluated expression.
 */
suspend fun WebView.evaluateJs(js: String): String? = suspendCoroutine { continuation ->
    Log.d(JsInterface.TAG, "evaluateJs: $js")
    evaluateJavascript(js) { continuation.resume(it) }
}

// Decodes the JS result, logging and returning null when it cannot be parsed.
private inline fun <reified T> String.decodeSafely(): T? = try {
    // The target type may be nullable, so a JS result of null decodes to null without an
    // exception.
    json.decodeFromString<T>(this)
} catch (e: Exception) {
    // Any decode failure is logged and turned into null, so callers cannot tell a failed parse
    // from a null result.
    Log.e(JsInterface.TAG, "JsInterface, WebView extensions: 'decodeSafely' exception: $e", e)
    null
}

suspend fun WebView.setUrl(url: String, lastOffset: Int?, lastFileId: String, bookCardWordsUrl: String) {
    val attribs = toJsonString(
        mapOf(
            "offset" to lastOffset,
            "fileId" to lastFileId,
            "wordsUrl" to bookCardWordsUrl,
        )
    )
    // JSONObject.quote wraps the url in double quotes with escaping, giving a valid JS string
    // literal next to the attribs object literal.
    val js = "Reader.setUrl(${JSONObject.quote(url)}, $attribs)"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.setUrl('$url', $attribs): $data")
    }
}

suspend fun WebView.setState(userAgent: String, fontSize: Int?) {
    // When fontSize is null this is empty and the key is left out; with 16 the script becomes
    // Reader.setState({platform: '<ua>', fontSize: 16}).
    val fs = fontSize?.let { ", fontSize: $fontSize" }.orEmpty()
    val js = "Reader.setState({platform: '$userAgent'$fs})"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.setState({platform: '$userAgent'$fs}): $data")
    }
}

suspend fun WebView.setMode(mode: ReaderMode) {
    val js = "Reader.setMode('${mode.jsName}')"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.setMode('${mode.jsName}'): $data")
    }
}

suspend fun WebView.setFontSize(fontSize: Int) {
    val js = "Reader.setFontSize($fontSize)"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.setFontSize($fontSize): $data")
    }
}

suspend fun WebView.editAnnotation(annotation: JsAnnotationSetupData) {
    // Encodes with the default Json instance, while decoding elsewhere uses the lenient json
    // instance.
    val jsonData = Json.encodeToString(annotation)
    val js = "Reader.editAnnotation($jsonData)"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.editAnnotation($jsonData): $data")
    }
}

suspend fun WebView.addAnnotation(annotation: JsAnnotationStub): JsAnnotation? {
    val jsonData = Json.encodeToString(annotation)
    val js = "Reader.addAnnotation($jsonData)"
    val result = evaluateJs(js)
    Log.d(JsInterface.TAG, "Done Reader.addAnnotation($jsonData): $result")
    // Yields null if the callback gave null, if the script returned null or if the result does not
    // match JsAnnotation.
    return result?.decodeSafely<JsAnnotation?>()
}

suspend fun WebView.removeAnnotation(uuid: String) {
    // The uuid is placed between double quotes to form a JS string argument.
    val js = """Reader.removeAnnotation("$uuid")"""
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, """Done Reader.removeAnnotation("$uuid"): $data""")
    }
}

suspend fun WebView.setAnnotations(annotations: List<JsAnnotationSetupData>) {
    val jsonData = Json.encodeToString(annotations)
    val js = "Reader.setAnnotations($jsonData)"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.setAnnotations($jsonData): $data")
    }
}

suspend fun WebView.markRanges(ranges: List<JsRange>) {
    val jsonData = Json.encodeToString(ranges)
    val js = "Reader.markRanges($jsonData)"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.markRanges($jsonData): $data")
    }
}

suspend fun WebView.clearTextSelection() {
    val js = "Reader.clearTextSelection()"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.clearTextSelection(): $data")
    }
}

suspend fun WebView.clearAnnotationSelection() {
    val js = "Reader.clearAnnotationSelection()"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.clearAnnotationSelection(): $data")
    }
}

suspend fun WebView.clearMarkedRanges() {
    val js = "Reader.clearMarkedRanges()"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.clearMarkedRanges(): $data")
    }
}

suspend fun WebView.getState(): JsReaderState? {
    val js = "Reader.getState()"
    val result = evaluateJs(js)
    Log.d(JsInterface.TAG, "Done Reader.getState(): $result")
    // Yields null if no state came back or if it fails to decode as JsReaderState.
    return result?.decodeSafely<JsReaderState?>()
}

/**
 * Returns nothing; the version reported by the script only appears in the log.
 */
suspend fun WebView.getVersion() {
    val js = "Reader.getVersion()"
    evaluateJs(js).also { data ->
        Log.d(JsInterface.TAG, "Done Reader.getVersion(): $data")
    }
}
