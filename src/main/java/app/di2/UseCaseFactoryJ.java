/*
 * Supplies a PrintShopApi by passing an injected Retrofit instance to
 * ApiServiceModule.providePrintShopApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.PrintShopApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryJ implements Factory<PrintShopApi> {
  public static PrintShopApi provideUseCaseJ(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The service depends only on that Retrofit, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.providePrintShopApi(retrofit));
  }
}
