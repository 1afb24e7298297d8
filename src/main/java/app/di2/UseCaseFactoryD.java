/*
 * Supplies an InstallationService by passing an injected Retrofit instance to
 * ApiServiceModule.provideInstallationApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.InstallationService;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryD implements Factory<InstallationService> {
  public static InstallationService provideUseCaseD(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The service depends only on that Retrofit, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideInstallationApi(retrofit));
  }
}
