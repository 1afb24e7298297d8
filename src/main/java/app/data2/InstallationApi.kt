package app.data2

import kotlinx.coroutines.flow.Flow
import app.domain.state.ApplicationError
import app.datastore.ReaderData as User
import kotlinx.coroutines.flow.map
import app.domain.result.Result
import app.model2.Installation

interface InstallationApi {

    /**
     * Sets the listener that receives updates about the session state.
     */
    fun setSessionListener(listener: Session)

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
        email: String,
        password: String? = null,
        token: String? = null,
        code: String? = null,
        installationId: Long? = null
    ): Result<Unit>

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
