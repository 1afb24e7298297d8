/*
 * Supplies a NewsService, obtained from ApiServiceModule.provideNewsfeedApi with an injected
 * Retrofit instance.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.NewsService;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryG implements Factory<NewsService> {
  public static NewsService provideUseCaseG(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The Retrofit is the only input, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideNewsfeedApi(retrofit));
  }
}
