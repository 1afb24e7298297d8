/*
 * Supplies a LibraryApi, obtained from ApiServiceModule.providePermissionApi with an injected
 * Retrofit instance.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.LibraryApi;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryI implements Factory<LibraryApi> {
  public static LibraryApi provideUseCaseI(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The Retrofit passes through unchanged, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.providePermissionApi(retrofit));
  }
}
