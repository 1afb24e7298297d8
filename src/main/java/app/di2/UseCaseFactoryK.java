/*
 * Supplies a VersionApi, obtained from ApiServiceModule.providePublicationApi with an injected
 * Retrofit instance.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.VersionApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryK implements Factory<VersionApi> {
  public static VersionApi provideUseCaseK(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The module's result must be non-null, or a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.providePublicationApi(retrofit));
  }
}
