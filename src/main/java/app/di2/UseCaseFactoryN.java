/*
 * Supplies a GooglePlayApi, obtained from ApiServiceModule.provideShopApi with an injected
 * Retrofit instance.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.GooglePlayApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryN implements Factory<GooglePlayApi> {
  public static GooglePlayApi provideUseCaseN(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // A null service is rejected here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideShopApi(retrofit));
  }
}
