/*
 * Supplies a SearchApi by passing an injected Retrofit instance to
 * ApiServiceModule.provideSearchApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.SearchApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryM implements Factory<SearchApi> {
  public static SearchApi provideUseCaseM(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The Retrofit is the only input, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideSearchApi(retrofit));
  }
}
