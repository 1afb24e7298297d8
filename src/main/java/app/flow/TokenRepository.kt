/*
 * Stores a registration token in ApiTokensStore and reads it back from the store's current
 * snapshot; clearing instead returns deleteToken's result or falls back to readAndroidId.
 */
package app.flow

import javax.inject.Inject

import android.content.Context
import app.data2.TokenStore
import app.storage.ApiTokensStore
import app.support.DeviceIdProvider
import app.storage.BackgroundThreadHelper
import kotlinx.coroutines.flow.first

class TokenRepository @Inject constructor(
    private val context: Context,
    private val tokenStore: ApiTokensStore
) : TokenStore {

    override suspend fun saveToken(token: String) {
        // copy replaces only registrationToken and keeps the record's other fields.
        tokenStore.updateData { tokenData -> tokenData.copy(registrationToken = token) }
    }

    override suspend fun loadToken(): String? {
        // first() reads one snapshot and stops collecting.
        return tokenStore.data.first().registrationToken
    }

    override suspend fun clearToken(): String {
        // readAndroidId runs only when deleteToken returns null.
        return BackgroundThreadHelper.deleteToken() ?: DeviceIdProvider.readAndroidId(context)
    }
}
