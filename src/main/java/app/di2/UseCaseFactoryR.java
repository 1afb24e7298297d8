/*
 * Supplies a PublisherApi by passing an injected Retrofit instance to
 * ApiServiceModule.providePublisherApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api.PublisherApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryR implements Factory<PublisherApi> {
  public static PublisherApi provideUseCaseR(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // A null service from the module throws a NullPointerException rather than reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.providePublisherApi(retrofit));
  }
}
