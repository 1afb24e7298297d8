/*
 * Gives Hilt one singleton per back-end interface, each built by create on the single injected
 * Retrofit. All the services therefore share its base URL, HTTP client, call adapter and JSON
 * converter.
 */
package app.di

import app.api.AnnotationService
import app.api.ClientStateService
import app.api.ConfigApi
import app.api.ExtAppEventService
import app.api.GooglePlayApi
import app.api.InstallationService
import app.api.LibraryApi
import app.api.LicenseService
import app.api.NewsService
import app.api.PakApi
import app.api.PrintShopApi
import app.api.ReaderApi
import app.api.SearchApi
import app.api.StatisticsApi
import app.api.VersionApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ApiServiceModule {

    /**
     * create() is Retrofit's reified extension: it takes the interface from the declared return
     * type, which must be an interface.
     */
    @Provides @Singleton
    fun provideAnnotationApi(retrofit: Retrofit): AnnotationService = retrofit.create()

    @Provides @Singleton
    fun provideClientStateApi(retrofit: Retrofit): ClientStateService = retrofit.create()

    /**
     * Hilt binds by return type, not by method name, so this method supplies ExtAppEventService. A
     * second provider of any of these types would be a duplicate binding.
     */
    @Provides @Singleton
    fun provideCategoryApi(retrofit: Retrofit): ExtAppEventService = retrofit.create()

    @Provides @Singleton
    fun provideInstallationApi(retrofit: Retrofit): InstallationService = retrofit.create()

    @Provides @Singleton
    fun provideAccountApi(retrofit: Retrofit): LicenseService = retrofit.create()

    @Provides @Singleton
    fun provideNewsfeedApi(retrofit: Retrofit): NewsService = retrofit.create()

    @Provides @Singleton
    fun provideLicenseApi(retrofit: Retrofit): PakApi = retrofit.create()

    @Provides @Singleton
    fun providePermissionApi(retrofit: Retrofit): LibraryApi = retrofit.create()

    @Provides @Singleton
    fun providePrintShopApi(retrofit: Retrofit): PrintShopApi = retrofit.create()

    @Provides @Singleton
    fun providePublicationApi(retrofit: Retrofit): VersionApi = retrofit.create()

    @Provides @Singleton
    fun provideReaderApi(retrofit: Retrofit): ReaderApi = retrofit.create()

    @Provides @Singleton
    fun provideSearchApi(retrofit: Retrofit): SearchApi = retrofit.create()

    @Provides @Singleton
    fun provideShopApi(retrofit: Retrofit): GooglePlayApi = retrofit.create()

    @Provides @Singleton
    fun provideConfigApi(retrofit: Retrofit): ConfigApi = retrofit.create()

    @Provides @Singleton
    fun provideStatisticsApi(retrofit: Retrofit): StatisticsApi = retrofit.create()
}
