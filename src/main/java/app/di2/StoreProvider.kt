/*
 * Builds Jetpack DataStore instances, each pairing one serializer with one JSON file under the
 * app's datastore directory. Each store method creates a new instance on every call, and DataStore
 * allows only one active instance per file, so callers are expected to hold on to the result. The
 * file is passed as a lambda, so DataStore resolves its path lazily.
 */
package app.di2

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import app.serializers.AnnotationsStateSerializer
import app.serializers.ApiTokensSerializer
import app.serializers.AppStateSerializer
import app.serializers.ReaderStateSerializer
import app.serializers.UserPrefsSerializer
import java.io.File

/** Provides [androidx.datastore.core.DataStore]s backed by files created with [dataStoreFile]. */
class StoreProvider {
    /**
     * The application context is captured by the produceFile lambda. It is used only when
     * DataStore first needs the file.
     */
    fun appStateStore(appContext: Context) =
        DataStoreFactory.create(
            serializer = AppStateSerializer,
            produceFile = { appStateFile(appContext) },
        )

    fun userPrefsStore(appContext: Context) =
        DataStoreFactory.create(
            serializer = UserPrefsSerializer,
            produceFile = { userPrefsFile(appContext) },
        )

    fun readerStateStore(appContext: Context) =
        DataStoreFactory.create(
            serializer = ReaderStateSerializer,
            produceFile = { readerStateFile(appContext) },
        )

    fun annotationsStore(appContext: Context) =
        DataStoreFactory.create(
            serializer = AnnotationsStateSerializer,
            produceFile = { annotationsStateFile(appContext) },
        )

    /**
     * Delegates to annotationsStore, so the returned store uses the annotations serializer and the
     * annotations-state.json file.
     */
    fun settingsStore(appContext: Context) = annotationsStore(appContext)

    fun apiTokensStore(appContext: Context) =
        DataStoreFactory.create(
            serializer = ApiTokensSerializer,
            produceFile = { apiTokensFile(appContext) },
        )

    /**
     * dataStoreFile resolves the given name inside the context's datastore directory, and each
     * helper below maps exactly one store to its file name.
     */
    private fun appStateFile(context: Context): File = context.dataStoreFile("app-state.json")

    private fun userPrefsFile(context: Context): File = context.dataStoreFile("user-prefs.json")

    private fun readerStateFile(context: Context): File = context.dataStoreFile("reader-state.json")

    private fun annotationsStateFile(context: Context): File = context.dataStoreFile("annotations-state.json")

    private fun apiTokensFile(context: Context): File = context.dataStoreFile("api-tokens.json")
}
