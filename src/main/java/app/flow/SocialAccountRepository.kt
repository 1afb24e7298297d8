/*
 * Implements InstallationApi over a reader API, a link API and a persisted account-state store.
 * Most account operations call one ReaderApi endpoint and reduce its result with discardValue or a
 * DTO mapping. login, logout, resetPassword and refreshToken also update the store and notify the
 * registered Session handlers, but login and logout do so only after a successful call. Observers
 * read flows derived from the same store data. Handlers must be added through setSessionListener
 * before an operation runs, or they miss its callbacks.
 */
package app.flow

import javax.inject.Inject

import android.content.Context
import app.api.ReaderApi
import app.api.WekaApi
import app.data.SocialNetworkDao as PageIdDao
import app.data2.ContentApi
import app.data2.InstallationApi
import app.data2.TokenStore
import app.datastore.ReaderData
import app.debug.CoroutineDebugHelper
import app.domain.result.Result
import app.domain.result.discardValue
import app.domain.state.ApplicationError
import app.errors.ApiErrorListenerCollector
import app.model2.Installation
import app.store.ApiTokensStore
import dto.AccountPageRequestDTO
import dto.ChangePasswordRequestDTO as ChangePasswordRequestDto
import dto.ForgotPasswordRequestDTO
import dto.InstallationsResponseDTO
import dto.LoginRequestDTO
import dto.RegistrationRequestDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class SocialAccountRepository @Inject constructor(
private val appContext: Context,
private val readerApi: ReaderApi,
private val wekaApi: WekaApi,
private val readerAccountStateStore: ApiTokensStore,
private val socialNetworksDao: PageIdDao,
private val apiTokensRepository: TokenStore,
documentRepository: ContentApi,
apiErrorListenerCollector: ApiErrorListenerCollector,
appCoroutineScope: CoroutineScope,
) : InstallationApi {

    /**
     * Receives the app scope, this repository and three error codes; it is registered with the
     * collector in init below.
     */
    private val apiErrorListener = ErrorCallback(appCoroutineScope, this, arrayOf(
        "reader.is.missing.in.installation",
        "reader.is.blocked",
        "reader.is.deleted"))

    private val documentListener = ReaderDataFilter(this)

    /**
     * Property initializers and init blocks run in declaration order, so both listeners above
     * already exist when they are registered here.
     */
    init {
        apiErrorListenerCollector.add(apiErrorListener)
        documentRepository.setListener(documentListener)
    }

    /**
     * Built once, so every caller of observeInstallationsFlow and observeSession shares the same
     * flow instances.
     */
    private val accountStatesFlow = ReaderDataFlow(readerAccountStateStore.data)
    private val accountNamesFlow = ErrorFlow(readerAccountStateStore.data)
    /**
     * Handlers are kept in registration order and called in that order; a handler added twice is
     * called twice.
     */
    private val updateHandlers = mutableListOf<InstallationApi.Session>()

    // Stores the transformed reader data; handlers are notified only when validity changes.
    internal suspend fun syncWithReaderState(transform: (ReaderData) -> ReaderData) {
        // Returns without any write if the store's first value is null or holds no reader data.
        val readerData = readerAccountStateStore.data.first()
                ?.let { readerAccountStateStatus ->
                    readerAccountStateStatus.readerData ?: return
                } ?: return

        val newDocument = transform(readerData)
        // Skipping equal results avoids a store write and any handler call when the transform
        // changed nothing.
        if (readerData == newDocument) {
            return
        }

        readerAccountStateStore.update(WrapResultLambda(newDocument))

        // Handlers hear only validity changes: going from valid true to false calls
        // onLoadingChanged(false), while a change to other fields is only stored.
        if (readerData.isValid != newDocument.isValid) {
            updateHandlers.forEach { updateHandler ->
                updateHandler.onLoadingChanged(newDocument.isValid)
            }
        }
    }

    /**
     * Each installation DTO becomes one Installation, and the list is ordered by
     * ReverseOrderComparator rather than by response order.
     */
    private fun toSocialAccounts(response: InstallationsResponseDTO): List<Installation> {
        return response.installations
            .map { dto ->
                Installation(
                    id = dto.installationId,
                    createdAt = dto.creationTimestamp,
                    platformId = dto.platform.value,
                    isImplicitVerified = dto.isSame,
                    socNetId = dto.name,
                    socNetGlobalId = dto.type,
                    socialNetworkName = dto.os,
                )
            }
            .sortedWith(ReverseOrderComparator())
            .toList()
    }

    override fun observeInstallationsFlow(): Flow<ReaderData?> {
        return accountStatesFlow
    }

    /**
     * Emits true only when reader data is present and marked valid; absent data gives false.
     */
    override fun observeCurrentUser(): Flow<Boolean> {
        return MappedFlow(readerAccountStateStore.data) { readerAccountState ->
            readerAccountState.readerData != null && readerAccountState.readerData.isValid
        }
    }

    override fun observeSession(): Flow<ApplicationError.ApiError?> {
        return accountNamesFlow
    }

    override suspend fun resetPassword(
        refreshData: String,
        organizationName: String,
        verificationToken: String,
    ) {
        // The token is saved before the store update, then handlers get onLoggedIn after both
        // writes.
        apiTokensRepository.saveToken(verificationToken)
        readerAccountStateStore.update(ReaderDataNameLambda(refreshData))
        updateHandlers.forEach { updateHandler -> updateHandler.onLoggedIn() }
    }

    override suspend fun register(
        login: String, password: String?,
        socNetId: Long?, signature: String?, organizationName: String
    ): Result<Unit> {
        val response =
            readerApi.registerReader(RegistrationRequestDTO(login, password, socNetId, organizationName, signature))
        return response.discardValue()
    }

    /**
     * With no stored reader data, the request carries an empty login and a null socNetId.
     */
    override suspend fun refreshToken(refreshData: String): Result<Unit> {
        val readerData = observeInstallationsFlow().first()
        val loginDocument = readerData?.login ?: ""
        val response = readerApi.deleteReader(LoginRequestDTO(
            loginDocument, refreshData, readerData?.socNetId))
        val result = response.discardValue()
        // On failure the store and handlers are untouched and the error is returned as is.
        if (result is Result.Success) {
            readerAccountStateStore.update(ReadSuspendLambda())
            updateHandlers.forEach { updateHandler -> updateHandler.onError() }
        }
        return result
    }

    override fun setSessionListener(handler: InstallationApi.Session) {
        updateHandlers.add(handler)
    }

    /**
     * A failed logout leaves the stored state as it was and notifies no handler.
     */
    override suspend fun logout(): Result<Unit> {
        val response = readerApi.logoutReader()
        val result = response.discardValue()
        if (result is Result.Success) {
            readerAccountStateStore.update(EmptyResultLambda())
            CoroutineDebugHelper.logCoroutine()
            updateHandlers.forEach { updateHandler -> updateHandler.onLoggedOut() }
        }
        return result
    }

    override suspend fun login(
        login: String, displayedName: String?, password: String?,
        signature: String?, socNetId: Long?
    ): Result<Unit> {
        val loginRequest = LoginRequestDTO(login, password, socNetId, signature)
        val loginResponse = readerApi.loginReader(loginRequest)
        // An error from loginReader returns at once without writing the store.
        when (loginResponse) {
            is Result.Error -> return loginResponse.discardValue()
            else -> {
                // The store is written and handlers get onLoggedIn before installations load. A
                // failure in loadInstallations is therefore returned even though the login state
                // is already stored.
                readerAccountStateStore.update(ReaderDataCreator(login, displayedName, socNetId))
                updateHandlers.forEach { updateHandler -> updateHandler.onLoggedIn() }
                return loadInstallations(login, password, socNetId).discardValue()
            }
        }
    }

    override suspend fun refresh(): Result<String> {
        val url = "lookup://" + appContext.packageName
        val link = wekaApi.getLink(url)
        return when(link) {
            is Result.Success -> Result.Success(link.value.link ?: "about:blank")
            is Result.Error -> return Result.Error(link.error)
        }
    }

    override suspend fun selectInstallation(id: Long): Result<Unit> {
        return readerApi.deleteReaderInstallation(id).discardValue()
    }

    override fun observeInstallations(): Flow<String?> {
        return StringFlow(readerAccountStateStore.data)
    }

    override suspend fun changePassword(login: String, password: String): Result<Unit> {
        return readerApi.forgotPassword(ForgotPasswordRequestDTO(login, password)).discardValue()
    }

    override suspend fun requestOtp(oldPassword: String, password: String): Result<Unit> {
        // The login comes from the first value of observeInstallations, or an empty string if that
        // value is null.
        val login = observeInstallations().first() ?: ""
        return readerApi.changePassword(ChangePasswordRequestDto(login, oldPassword, password)).discardValue()
    }

    override suspend fun deleteInstallation(
        installationId: Long, login: String,
        password: String?, socNetId: Long?
    ): Result<Unit> {
        return readerApi.updateReaderInstallation(installationId,
            LoginRequestDTO(login, password, socNetId)).discardValue()
    }

    /**
     * Fetches installations through the no-argument endpoint, with no credentials, and maps them
     * the same way as loadInstallations.
     */
    override suspend fun clearSession(): Result<List<Installation>> {
        val response = readerApi.getReaderInstallations()
        return when (response) {
            is Result.Success -> return Result.Success(toSocialAccounts(response.value))
            is Result.Error -> return Result.Error(response.error)
        }
    }

    override suspend fun loadInstallations(
        login: String,
        password: String?, socNetId: Long?
    ): Result<List<Installation>> {
        // Sends the given credentials, so the result reflects those credentials and not the stored
        // state.
        return when (val response = readerApi.getReaderInstallations(
            LoginRequestDTO(login, password, socNetId))) {
            is Result.Success -> Result.Success(toSocialAccounts(response.value))
            is Result.Error -> Result.Error(response.error)
        }
    }

    override suspend fun sendPasswordReset(oldPassword: String): Result<String> {
        val readerData = readerAccountStateStore.data.first().readerData
        // The stored socNetId is resolved through the DAO's first emission, and only the resulting
        // name is sent. No stored id or no reader data sends a null name.
        val socNetId = readerData?.socNetId?.let { socNetId -> socialNetworksDao.observeById(socNetId).first() }
        // Missing reader data gives empty login and signature strings instead of failing.
        val loginDocument = readerData?.login ?: ""
        val signature = readerData?.displayedName ?: ""
        return when (val response = readerApi.getAccountPageUrl(
            AccountPageRequestDTO(loginDocument, signature,
            socNetId?.name, oldPassword))) {
            is Result.Success -> Result.Success(response.value.url)
            is Result.Error -> Result.Error(response.error)
        }
    }

    override fun observeLoginState(): Flow<Boolean> {
        // True whenever reader data exists, whether valid or not, unlike observeCurrentUser, which
        // also needs isValid.
        return MappedFlow(readerAccountStateStore.data) { readerAccountState -> readerAccountState.readerData != null }
    }

    /** Runs [transform] on the stored reader data (see [syncWithReaderState]). */
    internal suspend fun runSyncStep(transform: (ReaderData) -> ReaderData) = syncWithReaderState(transform)
}
