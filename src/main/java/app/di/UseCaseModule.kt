package app.di

import app.data2.ContentApi
import app.data2.InstallationApi
import app.data2.MediaSource
import app.data2.UserStore
import app.sync.SyncLibraryUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/** The use cases shared by several repositories and screens (the binding `app/di2/ViewModelFactoryY` shows). */
@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {

    /** Library syncs run on any network: Wi-Fi and cellular. */
    @Provides
    @Singleton
    internal fun provideSyncLibraryUseCase(
        appScope: CoroutineScope,
        documentRepository: ContentApi,
        licenseRepository: UserStore,
        registrationRepository: MediaSource,
        installationRepository: InstallationApi,
    ): SyncLibraryUseCase = SyncLibraryUseCase(
        true, true, appScope, documentRepository, licenseRepository, registrationRepository, installationRepository,
    )
}
