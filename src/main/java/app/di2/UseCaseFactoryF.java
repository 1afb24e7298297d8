/*
 * Supplies a MediaApi by passing an injected Retrofit instance to
 * ApiServiceModule.provideMediaApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.MediaApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryF implements Factory<MediaApi> {
  public static MediaApi provideUseCaseF(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // A null service from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideMediaApi(retrofit));
  }
}
