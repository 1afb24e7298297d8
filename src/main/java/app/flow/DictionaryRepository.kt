/*
 * Keeps this device registered with the installation service and fetches access tokens for each
 * version. refreshMedia registers the installation and writes the returned registration token into
 * the ApiTokens DataStore. loadMedia sends an FCM token only when it differs from the last one
 * recorded in the preference store. saveMedia requests a token for a version variant and caches it
 * under (id, format). buildUrl reads that cache synchronously and returns null for pairs not yet
 * fetched or emptied by clearMedia.
 */
package app.flow

import javax.inject.Inject

import android.content.Context
import android.os.Build
import androidx.datastore.core.DataStore
import app.annotation.request.RegisterInstallationRequestBody
import app.annotation.request.VersionTokenRequestBody
import app.api.InstallationService
import app.api.LibraryApi
import app.data2.MediaSource
import app.data2.PreferenceStore
import app.data2.TokenStore
import app.data2.UserStore
import app.domain.result.Result
import app.domain.result.discardValue
import app.domain.result.toError
import app.domain.state.ApplicationError
import app.model2.DocumentFormat
import app.datastore.ApiTokens
import de.peltetro.lookup.data.source.local.AppDatabase
import dto.DeviceTokenRequestDTO as DeviceTokenRequest
import dto.ExportFormat
import dto.LoginPasswordDTO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DictionaryRepository @Inject constructor(
    private val context: Context,
    private val installationApi: InstallationService,
    private val permissionApi: LibraryApi,
    private val apiTokensStore: DataStore<ApiTokens>,
    private val appDatabase: AppDatabase,
    private val appStateRepository: PreferenceStore,
    private val garraBexRepository: UserStore,
    private val apiTokensRepository: TokenStore,
) : MediaSource {

    // Version tokens keyed by version id and format.
    private val cache = mutableMapOf<Pair<Long, DocumentFormat>, String>()
    /**
     * Makes the check of the last sent token, the send and the record run as one step, so two
     * concurrent calls with the same id cannot both send.
     */
    private val mutex = Mutex()

    override fun buildUrl(id: Long, format: DocumentFormat): String? {
        return cache[id to format]
    }

    override suspend fun loadMedia(id: String): Result<Unit> {
        mutex.withLock {
            val currentState = appStateRepository.observeFlags().first()
            // Skip sending when this token was already sent.
            if (currentState.sentFcmToken == id) {
                return Result.Success(Unit)
            }
            // The id is recorded only after a successful send, so a failed send is tried again on
            // the next call. discardValue narrows the result to Result<Unit>.
            return installationApi.sendDeviceFcmToken(DeviceTokenRequest(id)).onSuccess {
                appStateRepository.setValue(id)
            }.discardValue()
        }
    }

    override fun clearMedia() {
        cache.clear()
    }

    override suspend fun refreshMedia(): Result<String> {
        val reverseDomain = context.packageName
        val fcmToken = apiTokensRepository.clearToken()
        val deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        val deviceType = context.getString(ResourceIds.deviceType)
        // For example, release 14 at SDK 34 gives "android 14 (34)". The fixed os field carries
        // the platform name separately.
        val os = "android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"

        val request = RegisterInstallationRequestBody(
            reverseHash = reverseDomain.lowercase(),
            fcmToken = fcmToken,
            os = "ANDROID",
            deviceModel = deviceModel,
            deviceType = deviceType,
            osVersion = os
        )
        val tokenResult = installationApi.registerInstallation(request).map { it.token }
        // The token is stored before the error check. A failed request writes nothing, so the
        // stored token stays as it was.
        tokenResult.onSuccess { newToken ->
            apiTokensStore.updateData { current ->
                current.copy(registrationToken = newToken)
            }
        }
        if (tokenResult is Result.Error) {
            return tokenResult.error.toError()
        }
        return tokenResult
    }

    override suspend fun saveMedia(id: Long, format: DocumentFormat): Result<String> {
        // If there is no matching variant row, the call returns an error and no request is sent.
        val variant = appDatabase.versionVariantDao().getVersionVariant(id, format).first()?.toVariant()
            ?: return Result.Error(
                ApplicationError.GenericError(
                    IllegalArgumentException("Version variant ($id,$format) is not found.")
                )
            )
        val trial = garraBexRepository.observeUsers().first()
        // Only sessions that are not readers are sent, each as a code and password pair.
        val garraBex = garraBexRepository.observeSession().first().filter { it.isReader.not() }
            .map { LoginPasswordDTO(it.code, it.password) }
        // The disclaimer is set only for trial variants that are not owned. isTrial true with
        // isOwn false gives true, and any owned variant gives false.
        val trialVersion = variant.isTrial && variant.isOwn.not()
        val result = permissionApi.getVersionToken(
            VersionTokenRequestBody(
                versionId = id,
                disclaimer = trialVersion,
                annotationAuthorization = garraBex,
                format = ExportFormat.fromDocumentFormat(format),
                readerAuthorization = trial
            )
        ).map { it.token }
        // Only successful tokens are cached, so a failed request leaves any earlier token for the
        // same pair in place.
        result.onSuccess { token ->
            cache[id to format] = token
        }
        return result
    }
}
