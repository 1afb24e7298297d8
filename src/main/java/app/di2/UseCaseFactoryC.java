/*
 * Supplies an ExtAppEventService, obtained from ApiServiceModule.provideCategoryApi with an
 * injected Retrofit instance.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.ExtAppEventService;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryC implements Factory<ExtAppEventService> {
  public static ExtAppEventService provideUseCaseC(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The Retrofit passes through unchanged, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideCategoryApi(retrofit));
  }
}
