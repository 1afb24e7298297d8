package app.storage

import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Work that must not run on the main thread. */
object BackgroundThreadHelper {
    /**
     * The id of this app installation from Firebase, read off the main thread;
     * null where Firebase is not set up or does not answer.
     */
    suspend fun deleteToken(): String? = withContext(Dispatchers.IO) {
        try {
            Tasks.await(FirebaseInstallations.getInstance().id)
        } catch (e: Exception) {
            null
        }
    }
}
