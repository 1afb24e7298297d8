/*
 * Supplies a ConfigApi by passing an injected Retrofit instance to
 * ApiServiceModule.provideConfigApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.ConfigApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryO implements Factory<ConfigApi> {
  public static ConfigApi provideUseCaseO(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The module's result must be non-null, or a NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideConfigApi(retrofit));
  }
}
