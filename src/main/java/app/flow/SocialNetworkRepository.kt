/*
 * Exposes stored social networks and a timestamp from app preferences as flows, and refreshes the
 * network list from the user providers API. Database rows from socialNetworksDao.getAll() pass
 * through NetworksFlow, which maps each entity to the domain model and drops unknown providers.
 * App flags pass through UserIdFlow, which keeps only the social networks update timestamp.
 * clearSearch writes the fetched providers to the DAO and reloads preferences, so observers of
 * both flows see new data through their sources, while search calls the API directly and stores
 * nothing.
 */
package app.flow

import javax.inject.Inject

import androidx.datastore.core.DataStore
import app.api.UserProvidersApi
import app.data.SocialNetworkDao as PageIdDao
import app.data2.PreferenceStore
import app.data2.SearchSource
import app.datastore.AppState
import app.datastore.ReaderAccountState
import app.db.entity.SocialNetworkEntity
import app.domain.result.Result
import app.domain.result.discardValue
import app.model2.LoginProvider
import app.model2.SocialNetwork
import app.model2.UserInformation
import dto.UserInformationRequestDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class SocialNetworkRepository @Inject constructor(
    private val oauthKey: String,
    private val socialNetworksDao: PageIdDao,
    private val userProvidersApi: UserProvidersApi,
    private val appStateRepository: PreferenceStore,
    private val readerAccountStateStore: DataStore<ReaderAccountState>
) : SearchSource {
    /**
     * Built once per repository, but as a cold flow, so each collector starts its own collection
     * of the DAO flow.
     */
    private val networks = NetworksFlow(socialNetworksDao.getAll())

    private val userIds = UserIdFlow(appStateRepository.observeFlags())

    /**
     * Maps each emitted entity list to domain networks; an empty list from the DAO is passed on as
     * an empty list, not skipped.
     */
    private class NetworksFlow(private val source: Flow<List<SocialNetworkEntity>>) :
        Flow<List<SocialNetwork>> {
        override suspend fun collect(collector: FlowCollector<List<SocialNetwork>>) {
            return source.collect(NetworkStatusFilter(collector))
        }

        private class NetworkStatusFilter(private val downstream: FlowCollector<List<SocialNetwork>>) :
            FlowCollector<List<SocialNetworkEntity>> {
            override suspend fun emit(value: List<SocialNetworkEntity>) {
                val mapped = value.map(SocialNetworkEntity::toDomain).filter {
                    // Filter unknown social networks
                    it.name != LoginProvider.UNKNOWN
                }
                downstream.emit(mapped)
            }
        }
    }

    /**
     * Emits one value per AppState from the flags flow, taken from socialNetworksUpdateTimestamp;
     * equal consecutive values are passed on again, not de-duplicated.
     */
    private class UserIdFlow(private val source: Flow<AppState>) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) {
            return source.collect(UserIdCollector(collector))
        }

        private class UserIdCollector(private val downstream: FlowCollector<Long?>) :
            FlowCollector<AppState> {
            override suspend fun emit(value: AppState) {
                val mapped = value.socialNetworksUpdateTimestamp
                downstream.emit(mapped)
            }
        }
    }

    override fun observeSearch(): Flow<List<SocialNetwork>> {
        return networks
    }

    override suspend fun clearSearch(): Result<Unit> {
        // Social network id currently stored for the reader account.
        val readerData = readerAccountStateStore.data.first().readerData
        // Read before the fetch and passed as the parent for the new rows; it is null when the
        // reader account has no readerData.
        val oldSocialNetworksPageId = readerData?.socNetId

        val result = userProvidersApi.fetchUserProviders(oauthKey)
        if (result is Result.Success) {
            val providersResponse = result.value
            val networkEntities = providersResponse.userProviders
                .map { SocialNetworkEntity.fromDto(it) }
            // Runs only on success; on an API error the stored networks stay as they were and only
            // the error is returned.
            socialNetworksDao.insertWithParent(networkEntities, oldSocialNetworksPageId)
            appStateRepository.loadPreferences()
        }
        return result.discardValue()
    }

    override fun observeResults(): Flow<Long?> {
        return userIds
    }

    /**
     * Uses the oauthKey parameter, which shadows the constructor's oauthKey, and copies only login
     * and name into the result; an API error is rewrapped with the same error value.
     */
    override suspend fun search(oauthKey: String, accessToken: String, identityToken: String): Result<UserInformation> {
        val result = userProvidersApi.fetchUserInformation(
            UserInformationRequestDTO(oauthKey, accessToken, identityToken)
        )
        return when (result) {
            is Result.Success -> {
                val information = UserInformation(
                    login = result.value.login,
                    name = result.value.name,
                )
                Result.Success(information)
            }

            is Result.Error -> {
                Result.Error(result.error)
            }
        }
    }
}
