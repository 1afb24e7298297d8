/*
 * Provides the HTTP stack to Hilt as singletons: the shared Json, an OkHttp client whose
 * AuthInterceptor serves as both interceptor and authenticator, and the Retrofit built on them.
 */
package app.di

import android.content.Context
import annotation.placed.json
import app.api.ResultCallAdapterFactory
import app.auth2.AuthInterceptor
import app.errors.ApiErrorListenerCollector
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import de.peltetro.lookup.R
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideJson(): Json = json

    @Provides
    @Singleton
    fun provideOkHttpClient(auth: AuthInterceptor): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(auth)
        .authenticator(auth)
        .build()

    /** The back end's address: the system property `lookup.api.url`, else the resource `api_base_url`. */
    @Provides
    @Singleton
    fun provideRetrofit(
        @ApplicationContext context: Context,
        okHttpClient: OkHttpClient,
        json: Json,
        apiErrorListener: ApiErrorListenerCollector
    ): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("lookup.api.url") ?: context.getString(R.string.api_base_url))
        .client(okHttpClient)
        .addCallAdapterFactory(ResultCallAdapterFactory(apiErrorListener))
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
}
