package app.di

import app.api.MediaApi
import app.api.UserProvidersApi
import app.api.WekaApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.create
import javax.inject.Singleton

/** The Retrofit services of the media library, the login providers and the publisher's web login. */
@Module
@InstallIn(SingletonComponent::class)
object UserApiServiceModule {

    @Provides @Singleton
    fun provideMediaApi(retrofit: Retrofit): MediaApi = retrofit.create()

    @Provides @Singleton
    fun provideUserProvidersApi(retrofit: Retrofit): UserProvidersApi = retrofit.create()

    @Provides @Singleton
    fun providePublisherApi(retrofit: Retrofit): WekaApi = retrofit.create()
}
