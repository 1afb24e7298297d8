/*
 * Supplies a Retrofit instance from NetworkModule.provideExternalRetrofit, which takes only the
 * JsonCodec and the error listener collector.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import json.JsonCodec;
import errors.ApiErrorListenerCollector;

public abstract class LookupUseCaseFactory implements Factory<Retrofit> {
  public static Retrofit provideLookupUseCase(NetworkModule networkModule, JsonCodec moshi,
      ApiErrorListenerCollector apiErrorListener) {
    // Unlike SearchUseCaseFactory, no Session is handed to the module here. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        networkModule.provideExternalRetrofit(moshi, apiErrorListener));
  }
}
