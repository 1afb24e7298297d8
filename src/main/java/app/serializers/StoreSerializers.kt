/*
 * Keeps each DataStore settings object as UTF-8 JSON text through one shared base class, and each
 * object below supplies only its class's serializer and the value a new store starts from.
 * DataStore calls readFrom when it loads the file and writeTo when it persists a new value, and
 * both go through the shared json instance.
 */
package app.serializers

import androidx.datastore.core.Serializer
import annotation.placed.json
import app.datastore.AnnotationsSyncState
import app.datastore.ApiTokens
import app.datastore.AppState
import app.datastore.ReaderAccountState
import app.datastore.UserPreferences
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException

/** Keeps a DataStore file as the JSON of [serializer]'s class. */
abstract class JsonStoreSerializer<T>(
    private val serializer: KSerializer<T>,
    override val defaultValue: T,
) : Serializer<T> {

    override suspend fun readFrom(input: InputStream): T =
        try {
            // The whole stream is read into memory before decoding. Only a SerializationException
            // falls back to defaultValue, so I/O errors still reach DataStore.
            json.decodeFromString(serializer, input.readBytes().decodeToString())
        } catch (e: SerializationException) {
            // an empty or unreadable file reads as the defaults
            defaultValue
        }

    override suspend fun writeTo(t: T, output: OutputStream) {
        output.write(json.encodeToString(serializer, t).encodeToByteArray())
    }
}

/** `app-state.json` */
object AppStateSerializer : JsonStoreSerializer<AppState>(AppState.serializer(), AppState())

/** `user-prefs.json` */
object UserPrefsSerializer : JsonStoreSerializer<UserPreferences>(UserPreferences.serializer(), UserPreferences())

/** `reader-state.json` */
object ReaderStateSerializer : JsonStoreSerializer<ReaderAccountState>(ReaderAccountState.serializer(), ReaderAccountState())

/** `annotations-state.json` */
object AnnotationsStateSerializer : JsonStoreSerializer<AnnotationsSyncState>(AnnotationsSyncState.serializer(), AnnotationsSyncState())

/** `api-tokens.json` */
object ApiTokensSerializer : JsonStoreSerializer<ApiTokens>(ApiTokens.serializer(), ApiTokens())
