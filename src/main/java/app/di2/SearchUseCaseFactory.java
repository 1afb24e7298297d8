/*
 * Supplies a Retrofit instance built by NetworkModule.provideRetrofit from a Session, a JsonCodec
 * and an error listener collector.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import json.JsonCodec;
import errors.ApiErrorListenerCollector;
import http.Session;

public abstract class SearchUseCaseFactory implements Factory<Retrofit> {
  public static Retrofit provideSearchUseCase(NetworkModule networkModule,
      Session okHttpClient, JsonCodec moshi, ApiErrorListenerCollector apiErrorListener) {
    // The Session is the type SessionFactory produces, so this Retrofit receives that client. A
    // null module result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        networkModule.provideRetrofit(okHttpClient, moshi, apiErrorListener));
  }
}
