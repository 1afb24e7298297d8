/*
 * Supplies a UserProvidersApi by passing an injected Retrofit instance to
 * ApiServiceModule.provideUserProvidersApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api.UserProvidersApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryQ implements Factory<UserProvidersApi> {
  public static UserProvidersApi provideUseCaseQ(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The service depends only on that Retrofit, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideUserProvidersApi(retrofit));
  }
}
