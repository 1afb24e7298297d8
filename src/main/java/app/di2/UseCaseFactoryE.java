/*
 * Supplies a LicenseService, obtained from ApiServiceModule.provideAccountApi with an injected
 * Retrofit instance.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.LicenseService;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryE implements Factory<LicenseService> {
  public static LicenseService provideUseCaseE(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The module's result must be non-null, or a NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideAccountApi(retrofit));
  }
}
