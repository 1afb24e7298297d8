/*
 * Builds the app-wide repository graph as Hilt singletons: each provider takes its collaborators
 * from the container, builds one implementation and exposes it only under an interface type.
 * InstallationApi, PreferenceStore and TokenStore are hubs that many other providers take.
 * ContentApi receives PreferenceStore and UserStore through dagger.Lazy, which breaks the chains
 * ContentApi → PreferenceStore → InstallationApi → ContentApi and ContentApi → UserStore →
 * InstallationApi → ContentApi. The social account, download and billing repositories share the
 * one injected CoroutineScope. Each object is created once, on first request, after its own
 * dependencies.
 */
package app.di

import android.content.Context
import androidx.datastore.core.DataStore
import app.api.ClientStateService
import app.api.ConfigApi
import app.api.ExtAppEventService
import app.api.GooglePlayApi
import app.api.InstallationService
import app.api.LibraryApi
import app.api.LicenseService
import app.api.MediaApi
import app.api.NewsService
import app.api.PakApi
import app.api.ReaderApi
import app.api.StatisticsApi
import app.api.UserProvidersApi
import app.api.VersionApi
import app.api.WekaApi
import app.data.AnnotationCacheDao
import app.data.DownloadDao2
import app.data.DownloadDao as VersionsDao
import app.data.NewsDao
import app.data.PageIdDao
import app.data.PakDao
import app.data.StatisticsDao
import app.data2.AppDao
import app.data2.ConfigSource
import app.data2.ContentApi
import app.data2.ContentDao
import app.data2.DownloadDao
import app.data2.EventSender
import app.data2.FileCache
import app.data2.InstallationApi
import app.data2.LegalSource
import app.data2.LinkHandler
import app.data2.ListDao
import app.data2.MediaSource
import app.data2.PreferenceStore
import app.data2.ProgressStore
import app.data2.PurchaseSource
import app.data2.RemoteDataSource
import app.data2.SearchSource
import app.data2.SessionState
import app.data2.TokenStore
import app.data2.UserStore
import app.data2.VersionStore
import app.datastore.ApiTokens
import app.datastore.AppState
import app.datastore.ReaderAccountState
import app.datastore.UserPreferences
import app.errors.ApiErrorListenerCollector
import app.flow.AccountSyncer
import app.flow.BillingFlowLauncher
import app.flow.BillingRepository
import app.flow.CategoryRepositoryImpl
import app.flow.DictionaryRepository
import app.flow.DocumentLinkResolver
import app.flow.DocumentVersionTracker
import app.flow.DownloadRepository
import app.flow.LegalRepository
import app.flow.LibraryViewModel
import app.flow.LookupRepository
import app.flow.NewsCacheRepository
import app.flow.PakRepository
import app.flow.PublicationRepositoryImpl
import app.flow.SocialAccountRepository
import app.flow.SocialNetworkRepository
import app.flow.StatisticsRepository
import app.flow.TokenRepository
import app.flow.TrackingRepository
import app.flow.TreeState
import app.sync.SyncLibraryUseCase
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import de.peltetro.lookup.data.source.local.AppDatabase
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import retrofit2.Retrofit

/**
 * Binds each repository interface of `app/data2` to its implementation in `app/flow`
 * (the bindings `app/di2/ViewModelFactory*` show).
 */
@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    /** The key the back end's user-provider (social login) endpoints expect. */
    private const val OAUTH_KEY = "r6sMAxkhcuaZm7qZCUDp7B9mgqw"

    /**
     * Five other providers in this module take InstallationApi, so a change to this constructor
     * ripples widely. Its ContentApi argument is the link that provideDocumentsRepository's Lazy
     * parameters keep from becoming a cycle.
     */
    @Provides
    @Singleton
    fun provideReaderRepository(
        @ApplicationContext context: Context,
        readerApi: ReaderApi,
        wekaApi: WekaApi,
        readerStore: DataStore<ReaderAccountState>,
        socialNetworksDao: PageIdDao,
        apiTokensRepository: TokenStore,
        documentRepository: ContentApi,
        apiErrorListener: ApiErrorListenerCollector,
        coroutineScope: CoroutineScope,
    ): InstallationApi = SocialAccountRepository(
        context, readerApi, wekaApi, readerStore, socialNetworksDao, apiTokensRepository,
        documentRepository, apiErrorListener, coroutineScope,
    )

    /**
     * The leading true is passed unchanged to the single PakRepository. Because this provider
     * needs InstallationApi eagerly, ContentApi must receive UserStore lazily.
     */
    @Provides
    @Singleton
    fun provideLicenseRepository(
        licenseService: LicenseService,
        permissionService: LibraryApi,
        pakApi: PakApi,
        paksDao: PakDao,
        installationRepository: InstallationApi,
    ): UserStore = PakRepository(true, licenseService, permissionService, pakApi, paksDao, installationRepository)

    /**
     * The session and registration providers also take DataStore<ApiTokens> directly, so token
     * data can change without passing through this TokenStore.
     */
    @Provides
    @Singleton
    fun provideApiTokensRepository(
        @ApplicationContext context: Context,
        authStore: DataStore<ApiTokens>,
    ): TokenStore = TokenRepository(context, authStore)

    /**
     * The trailing true is fixed for the single AccountSyncer. As PreferenceStore it feeds seven
     * other providers here: documents (lazily), client state, legal, newsfeed, user providers,
     * registration and billing.
     */
    @Provides
    @Singleton
    fun provideAppStateRepository(
        configStore: DataStore<AppState>,
        installationRepository: InstallationApi,
        annotationRepository: ContentDao,
    ): PreferenceStore = AccountSyncer(configStore, installationRepository, annotationRepository, true)

    /**
     * ListDao sits on the Room database plus the AppDao preferences binding;
     * provideClientStateRepository consumes it.
     */
    @Provides
    @Singleton
    fun provideCategoriesRepository(db: AppDatabase, userPreferencesRepository: AppDao): ListDao =
        LookupRepository(db, userPreferencesRepository)

    /**
     * Arguments are passed by position, so any reordering of CategoryRepositoryImpl's constructor
     * must be mirrored here.
     */
    @Provides
    @Singleton
    fun provideClientStateRepository(
        categoriesRepository: ListDao,
        appStateRepository: PreferenceStore,
        installationRepository: InstallationApi,
        categoriesDao: AnnotationCacheDao,
        clientStateService: ClientStateService,
    ): ConfigSource = CategoryRepositoryImpl(
        categoriesRepository, appStateRepository, installationRepository, categoriesDao, clientStateService,
    )

    /**
     * Internal like the SyncLibraryUseCase provider in UseCaseModule. That use case itself depends
     * on ContentApi, UserStore, MediaSource and InstallationApi, so building this resolver pulls
     * in most of the graph.
     */
    @Provides
    @Singleton
    internal fun provideSyncRepository(
        contentRepository: ContentApi,
        documentFilesRepository: VersionStore,
        installationRepository: InstallationApi,
        annotationsRepository: ContentDao,
        syncLibraryUseCase: SyncLibraryUseCase,
    ): LinkHandler = DocumentLinkResolver(
        contentRepository, documentFilesRepository, installationRepository, annotationsRepository, syncLibraryUseCase,
    )

    /**
     * PreferenceStore and UserStore are created only when PublicationRepositoryImpl first calls
     * get(); each get() returns the same singleton. Injecting them directly would close a cycle
     * back to ContentApi, which Dagger rejects at compile time.
     */
    @Provides
    @Singleton
    fun provideDocumentsRepository(
        permissionService: LibraryApi,
        publicationService: VersionApi,
        database: AppDatabase,
        documentFilesRepository: VersionStore,
        appStateRepository: Lazy<PreferenceStore>,
        userPreferencesRepository: AppDao,
        licenseRepository: Lazy<UserStore>,
    ): ContentApi = PublicationRepositoryImpl(
        permissionService, publicationService, database, documentFilesRepository, appStateRepository,
        userPreferencesRepository, licenseRepository,
    )

    /**
     * The EventSender built here is wrapped by provideExternalAppEventsHandler into
     * PurchaseSource.
     */
    @Provides
    @Singleton
    fun provideExternalAppEventsRepository(
        externalAppEventService: ExtAppEventService,
        installationRepository: InstallationApi,
    ): EventSender = TrackingRepository(externalAppEventService, installationRepository)

    /**
     * Legal documents are fetched through ConfigApi; the shared PreferenceStore is handed in with
     * the context.
     */
    @Provides
    @Singleton
    fun provideLegalRepository(
        @ApplicationContext context: Context,
        configService: ConfigApi,
        appStateRepository: PreferenceStore,
    ): LegalSource = LegalRepository(context, configService, appStateRepository)

    /**
     * Retrofit requires its base URL to end in '/', so appending "mobile/api/" yields exactly one
     * separator. For example, a base path /x/ becomes /x/mobile/api/. The repository also gets
     * TokenStore, MediaSource and the shared application scope.
     */
    @Provides
    @Singleton
    fun provideMediaRepository(
        mediaService: MediaApi,
        retrofit: Retrofit,
        mediaLibraryDownloadsDao: DownloadDao2,
        @ApplicationContext context: Context,
        tokenStore: TokenStore,
        registrationRepository: MediaSource,
        scope: CoroutineScope,
    ): DownloadDao = DownloadRepository(
        mediaService, retrofit.baseUrl().toString() + "mobile/api/", mediaLibraryDownloadsDao, context, tokenStore,
        registrationRepository, scope,
    )

    /**
     * TreeState works directly on the database and three DataStores rather than on repositories,
     * with a fixed false flag and the shared Json instance.
     */
    @Provides
    @Singleton
    fun provideSessionRepository(
        @ApplicationContext context: Context,
        database: AppDatabase,
        readerStateStore: DataStore<ReaderAccountState>,
        apiTokensStore: DataStore<ApiTokens>,
        userPreferencesStore: DataStore<UserPreferences>,
        json: Json,
    ): SessionState = TreeState(context, false, database, readerStateStore, apiTokensStore, userPreferencesStore, json)

    /**
     * versionsDao is app.data.DownloadDao under its import alias, distinct from the
     * app.data2.DownloadDao that provideMediaRepository returns. AnnotationCacheDao is the same
     * binding that the client state provider takes.
     */
    @Provides
    @Singleton
    fun provideNewsfeedRepository(
        @ApplicationContext context: Context,
        newsDao: NewsDao,
        versionsDao: VersionsDao,
        categoriesDao: AnnotationCacheDao,
        newsService: NewsService,
        appStateRepository: PreferenceStore,
    ): FileCache = NewsCacheRepository(context, newsDao, versionsDao, categoriesDao, newsService, appStateRepository)

    /**
     * PurchaseSource is assembled from the event sender, documents and version files; it reaches
     * the external-app service only through EventSender.
     */
    @Provides
    @Singleton
    fun provideExternalAppEventsHandler(
        externalAppEventsRepository: EventSender,
        documentsRepository: ContentApi,
        documentFilesRepository: VersionStore,
    ): PurchaseSource = DocumentVersionTracker(externalAppEventsRepository, documentsRepository, documentFilesRepository)

    /**
     * Only this provider uses OAUTH_KEY, as SocialNetworkRepository's first argument. PageIdDao is
     * the same binding that the social account provider receives.
     */
    @Provides
    @Singleton
    fun provideUserProvidersRepository(
        socialNetworksDao: PageIdDao,
        userProvidersApi: UserProvidersApi,
        appStateRepository: PreferenceStore,
        readerStateStore: DataStore<ReaderAccountState>,
    ): SearchSource = SocialNetworkRepository(OAUTH_KEY, socialNetworksDao, userProvidersApi, appStateRepository, readerStateStore)

    /**
     * Combines the local StatisticsDao with StatisticsApi, reading tokens through TokenStore.
     */
    @Provides
    @Singleton
    fun provideStatisticsRepository(
        @ApplicationContext context: Context,
        statisticsDao: StatisticsDao,
        statisticsApi: StatisticsApi,
        apiTokensRepository: TokenStore,
    ): RemoteDataSource = StatisticsRepository(context, statisticsDao, statisticsApi, apiTokensRepository)

    /**
     * LibraryViewModel is constructed directly here rather than by a ViewModel factory, so this
     * AppDao lives as an app-wide singleton over DataStore<UserPreferences>.
     */
    @Provides
    @Singleton
    fun provideUserPreferencesRepository(userPreferencesStore: DataStore<UserPreferences>): AppDao =
        LibraryViewModel(userPreferencesStore)

    /**
     * Needs UserStore, so building MediaSource also builds PakRepository and, through it,
     * InstallationApi and ContentApi. The download provider and the sync use case both take this
     * MediaSource.
     */
    @Provides
    @Singleton
    fun provideRegistrationRepository(
        @ApplicationContext context: Context,
        installationService: InstallationService,
        permissionService: LibraryApi,
        apiTokensStore: DataStore<ApiTokens>,
        database: AppDatabase,
        appStateRepository: PreferenceStore,
        licenseRepository: UserStore,
        apiTokensRepository: TokenStore,
    ): MediaSource = DictionaryRepository(
        context, installationService, permissionService, apiTokensStore, database, appStateRepository,
        licenseRepository, apiTokensRepository,
    )

    /**
     * Takes no arguments; every injection point, BillingRepository included, shares this one
     * launcher.
     */
    @Provides
    @Singleton
    fun provideBillingFlowLauncher(): BillingFlowLauncher = BillingFlowLauncher()

    /**
     * Billing gets GooglePlayApi, the shared launcher, app state and the application scope.
     */
    @Provides
    @Singleton
    fun provideBillingRepository(
        @ApplicationContext context: Context,
        billingFlowLauncher: BillingFlowLauncher,
        scope: CoroutineScope,
        shopApi: GooglePlayApi,
        appStateRepository: PreferenceStore,
    ): ProgressStore = BillingRepository(context, billingFlowLauncher, scope, shopApi, appStateRepository)
}
