/*
 * Supplies a PakApi, obtained from ApiServiceModule.provideLicenseApi with an injected Retrofit
 * instance.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.PakApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryH implements Factory<PakApi> {
  public static PakApi provideUseCaseH(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // A null service is rejected with a NullPointerException rather than injected.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideLicenseApi(retrofit));
  }
}
