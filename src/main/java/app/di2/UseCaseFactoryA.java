/*
 * Supplies an AnnotationService by handing an injected Retrofit instance to
 * ApiServiceModule.provideAnnotationApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.AnnotationService;
import retrofit2.Retrofit;

public abstract class UseCaseFactoryA implements Factory<AnnotationService> {
  public static AnnotationService provideUseCaseA(ApiServiceModule apiServiceModule,
      Retrofit retrofit) {
    // The service comes only from the given Retrofit, and a null service throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        apiServiceModule.provideAnnotationApi(retrofit));
  }
}
