package app.data2

import kotlinx.coroutines.flow.Flow
import app.domain.state.ApplicationError
import app.datastore.ReaderData as User
import kotlinx.coroutines.flow.map
import app.domain.result.Result
import app.model2.Installation

/**
 * The overloads with a trailing Unit or Int marker are never read. They only forward positionally
 * to a primary method, so reordering a primary's parameters silently changes what they send.
 * login(login, password, code, socialNetworkId) calls the primary with displayedName null,
 * password, then code as signature and the id as socNetId. The display-name overload passes email
 * as signature and a null password. loadInstallations(login, socialNetworkId, password) and the
 * matching deleteInstallation send login as token and socialNetworkId as userId. The register
 * overload fills displayName with null, userId with socialNetworkId, otpCode with code, and the
 * last slot with language. Because these overloads share leading types with the primaries, a call
 * with fewer named arguments can resolve to a different overload than expected. Naming arguments
 * at call sites keeps the intended target. collectInstallations is derived from
 * observeInstallations and needs no implementation of its own.
 */
interface InstallationApi {

    /**
     * Sets the listener that receives updates about the session state.
     */
    fun setSessionListener(listener: Session)

    /**
     * onLoggedIn and onLoadingChanged have empty default bodies, so an implementation only has to
     * override onLoggedOut and onError. Every callback suspends and must be invoked from a
     * coroutine.
     */
    interface Session {

        /**
         * Called when the user is logged in.
         */
        suspend fun onLoggedIn() {}

        /**
         * Called when the user is logged out.
         */
        suspend fun onLoggedOut()

        /**
         * Called when the loading state of the session changes.
         * @param isLoading The loading state of the session.
         */
        suspend fun onLoadingChanged(isLoading: Boolean) {}

        /**
         * Called when the session runs into an error.
         */
        suspend fun onError()

    }

    /**
     * Observes the state of the current session.
     */
    fun observeSession(): Flow<ApplicationError.ApiError?>

    /**
     * Emits true while [observeInstallations] holds a non-null value.
     */
    fun collectInstallations(): Flow<Boolean> = observeInstallations().map { it != null }

    /**
     * Observes the installations of the user.
     */
    fun observeInstallations(): Flow<String?>

    /**
     * Loads the installations of the user.
     * @param token The user's token.
     * @param password The user's password.
     * @param userId The user's id.
     */
    suspend fun loadInstallations(
        token: String,
        password: String? = null,
        userId: Long? = null
    ): Result<List<Installation>>

    /**
     * Loads the installations of the user again.
     */
    suspend fun refresh(): Result<String>

    /**
     * Refreshes the user's token.
     */
    suspend fun refreshToken(token: String): Result<Unit>

    /**
     * Changes the user's password.
     */
    suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit>

    /**
     * Requests an OTP (One-Time Password) for the specified email address.
     * @param purpose Purpose of the OTP.
     */
    suspend fun requestOtp(
        email: String,
        purpose: String,
    ): Result<Unit>

    /**
     * Logs in the user to an installation.
     * @param email The email of the user.
     * @param password The password of the user.
     * @param token The token of the user. Alternative to password.
     * @param code The OTP code.
     * @param installationId The id of the installation to log in to.
     */
    suspend fun login(
        login: String,
        displayedName: String? = null,
        password: String? = null,
        signature: String? = null,
        socNetId: Long? = null
    ): Result<Unit>

    /** Logs in with a password and/or a social network's code ([code] is sent as the account e-mail). */
    suspend fun login(
        login: String,
        password: String?,
        code: String?,
        socialNetworkId: Long?,
        @Suppress("UNUSED_PARAMETER") byCode: Unit = Unit,
    ): Result<Unit> = login(login, null, password, code, socialNetworkId)

    /** Logs in (and so signs up) through a social network with the account's name and e-mail. */
    suspend fun login(
        login: String,
        displayName: String?,
        email: String?,
        socialNetId: Long?,
        @Suppress("UNUSED_PARAMETER") byEmail: Int = 0,
    ): Result<Unit> = login(login, displayName, null, email, socialNetId)

    /** Registers a reader through a social network ([code] is sent as the account e-mail, [language] as the localization). */
    suspend fun register(
        login: String,
        socialNetworkId: Long?,
        code: String?,
        language: String,
        @Suppress("UNUSED_PARAMETER") byCode: Unit = Unit,
    ): Result<Unit> = register(login, null, socialNetworkId, code, language)

    /** The reader's installations, for a reader given by login and social network. */
    suspend fun loadInstallations(
        login: String,
        socialNetworkId: Long?,
        password: String? = null,
        @Suppress("UNUSED_PARAMETER") byLogin: Unit = Unit,
    ): Result<List<Installation>> = loadInstallations(login, password, socialNetworkId)

    /** Removes another installation of the reader given by login and social network. */
    suspend fun deleteInstallation(
        installationId: Long,
        login: String,
        socialNetworkId: Long?,
        password: String? = null,
        @Suppress("UNUSED_PARAMETER") byLogin: Unit = Unit,
    ): Result<Unit> = deleteInstallation(installationId, login, password, socialNetworkId)

    /**
     * Logs out the user from the current installation.
     */
    suspend fun logout(): Result<Unit>

    /**
     * Clears the session data of the user.
     */
    suspend fun clearSession(): Result<List<Installation>>

    /**
     * Requests a password reset for the given email address.
     */
    suspend fun sendPasswordReset(email: String): Result<String>

    /**
     * Resets the user's password.
     * @param email The email of the user.
     * @param code The code to reset the password.
     * @param newPassword The new password of the user.
     */
    suspend fun resetPassword(email: String, code: String, newPassword: String)

    /**
     * Registers a new account.
     * @param email The email of the user.
     * @param displayName The displayName of the user.
     * @param userId The user's id.
     * @param otpCode The OTP code.
     * @param password The password of the user.
     */
    suspend fun register(
        email: String,
        displayName: String? = null,
        userId: Long? = null,
        otpCode: String? = null,
        password: String
    ): Result<Unit>

    /**
     * Deletes an installation of the user.
     * @param installationId The id of the installation to delete.
     * @param token The user's token.
     * @param password The user's password.
     * @param userId The user's id.
     */
    suspend fun deleteInstallation(
        installationId: Long,
        token: String,
        password: String? = null,
        userId: Long? = null
    ): Result<Unit>

    /**
     * Selects the installation with the given id.
     */
    suspend fun selectInstallation(installationId: Long): Result<Unit>

    /**
     * Retrieves the observable login state.
     */
    fun observeLoginState(): Flow<Boolean>

    /**
     * Retrieves the observable current user.
     * The user is null when no user is logged in.
     */
    fun observeCurrentUser(): Flow<Boolean>


    /**
     * Observes the signed-in reader's data; null when no reader is signed in.
     */
    fun observeInstallationsFlow(): Flow<User?>
}
