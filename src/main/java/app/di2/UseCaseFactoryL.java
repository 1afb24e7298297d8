/*
 * Supplies a ReaderApi by passing an injected Retrofit instance to
 * ApiServiceModule.provideReaderApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.ReaderApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryL implements Factory<ReaderApi> {
  public static ReaderApi provideUseCaseL(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // A null service from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideReaderApi(retrofit));
  }
}
