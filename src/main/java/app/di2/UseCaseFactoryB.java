/*
 * Supplies a ClientStateService by passing an injected Retrofit instance to
 * ApiServiceModule.provideClientStateApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.ClientStateService;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryB implements Factory<ClientStateService> {
  public static ClientStateService provideUseCaseB(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The only input is the Retrofit instance, and a null service throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideClientStateApi(retrofit));
  }
}
