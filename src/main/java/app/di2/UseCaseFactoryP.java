/*
 * Supplies a StatisticsApi by passing an injected Retrofit instance to
 * ApiServiceModule.provideStatisticsApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.StatisticsApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryP implements Factory<StatisticsApi> {
  public static StatisticsApi provideUseCaseP(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The Retrofit passes through unchanged, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideStatisticsApi(retrofit));
  }
}
