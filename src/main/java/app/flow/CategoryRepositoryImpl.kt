/*
 * Keeps a JSON-encoded ClientState in step between the local preference store and a remote client
 * state service. The state it shares is built from the DAO's category-to-document relations, which
 * pass through GroupedFlowMapper and then WrapFlowMapper to become a ClientState. saveConfig
 * pushes a state only when it differs from the stored copy. loadConfig either pushes a changed
 * local state or pulls the server's state since the stored timestamp, writes its categories and
 * records it. Both calls return Unauthorized unless the login flow's current value is true.
 */
package app.flow

import javax.inject.Inject

import app.api.ClientStateService
import app.data.AnnotationCacheDao
import app.data2.ConfigSource
import app.data2.InstallationApi
import app.data2.ListDao
import app.data2.PreferenceStore
import app.datastore.ClientStateLocal
import app.domain.result.Result
import app.domain.result.discardValue
import app.domain.state.ApplicationError
import app.model2.ClientState
import dto.ClientStateRequestDTO as ClientStateRequestDto
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CategoryRepositoryImpl @Inject constructor(
    private val categoriesRepository: ListDao,
    private val appStateRepository: PreferenceStore,
    accountRepository: InstallationApi,
    categoriesDao: AnnotationCacheDao,
    private val clientStateApi: ClientStateService
) : ConfigSource {

    /**
     * Nothing runs until observeConfig() is collected, and each collector gets its own pass
     * through the grouping and wrapping mappers.
     */
    private val categoriesFlow = categoriesDao.observeCategoryNamesToDocumentIds()
    private val namedCategoriesFlow = GroupedFlowMapper(categoriesFlow)
    private val categoriesState = WrapFlowMapper(namedCategoriesFlow)

    private val loggedInFlow = accountRepository.observeLoginState()

    /**
     * Change is detected by comparing encoded JSON strings, so a null stored state always counts
     * as a change, and the stored copy and timestamp are updated only after the remote call
     * succeeds.
     */
    override suspend fun saveConfig(clientState: ClientState): Result<Unit> {
        val state = Json.encodeToString(clientState)

        if (!loggedInFlow.first()) return Result.Error(ApplicationError.Unauthorized)

        val currentClientState = appStateRepository.observeFlags().first()
        if (state == currentClientState.clientState?.state)
            return Result.Success(Unit)

        val result =
            clientStateApi.updateClientState(ClientStateRequestDto(state))
        if (result is Result.Success) {
            appStateRepository.saveConfig(
                ClientStateLocal(
                    state = state,
                    timestamp = result.value.timestamp
                )
            )
        }
        return result.discardValue()
    }

    override suspend fun loadConfig(): Result<Unit> {
        // The stored timestamp is 0 when nothing has been saved yet.
        val since = appStateRepository.observeFlags().first().clientState?.timestamp ?: 0L

        if (!loggedInFlow.first()) return Result.Error(ApplicationError.Unauthorized)

        val newestState = observeConfig().first()

        // A local state that differs from the database is pushed instead of pulled
        appStateRepository.observeFlags().first().clientState?.state?.let { localStateJson ->
            if (newestState != Json.decodeFromString<ClientState>(localStateJson) && since != 0L) {
                return saveConfig(newestState)
            }
        }

        // A service error is passed back unchanged and nothing is written locally.
        val response = when (val result = clientStateApi.getClientState(since)) {
            is Result.Success -> result.value
            is Result.Error -> return Result.Error(result.error)
        }

        // A null server state writes nothing and falls through to the final check.
        response.state?.let { serializedState ->
            try {
                val clientState = Json.decodeFromString<ClientState>(serializedState)
                // The categories are inserted before the local copy is saved, so a decode failure
                // leaves both untouched.
                categoriesRepository.insertLists(clientState.userCategories)
                appStateRepository.saveConfig(
                    ClientStateLocal(
                        state = serializedState,
                        timestamp = response.timestamp ?: 0L
                    )
                )
            } catch (e: SerializationException) {
                e.printStackTrace()
                return Result.Error(ApplicationError.GenericError(e))
            }
        }

        // If nothing is stored even now, for example because the server returned no state, the
        // current database state is pushed as the first one.
        return if (appStateRepository.observeFlags().first().clientState == null)
            saveConfig(observeConfig().first()) else Result.Success(Unit)
    }

    /**
     * The same flow instance is returned on every call.
     */
    override fun observeConfig() = categoriesState
}
