package app.flow

import app.datastore.ApiTokens

/**
 * Stores the registration token in the api tokens.
 */
internal class LookupAction(
    private val token: String
) : suspend (ApiTokens) -> ApiTokens {

    override suspend fun invoke(value: ApiTokens): ApiTokens {
        // Only the registration token is replaced; the other tokens keep their values.
        return value.copy(registrationToken = token)
    }
}
