/*
 * Supplies a ContentDao by passing the AppDatabase, two ApiTokensStore instances, an
 * AnnotationService, a VersionStore, an InstallationApi, a Context and the JsonCodec to
 * provideAnnotationsRepository.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.ApiTokensStore;
import app.api.AnnotationService;
import app.data2.ContentDao;
import app.data2.InstallationApi;
import app.data2.VersionStore;
import json.JsonCodec;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryC implements Factory<ContentDao> {
  /**
   * authStore and readerStore share the type ApiTokensStore. Swapping them would still compile but
   * would hand each store to the other's module parameter.
   */
  public static ContentDao provideViewModelC(RepositoryModule repositoryModule,
      AppDatabase userStore, ApiTokensStore authStore, ApiTokensStore readerStore,
      AnnotationService annotationService, VersionStore libraryRepository,
      InstallationApi installationRepository, Context context, JsonCodec moshi) {
    // The arguments keep that order exactly, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideAnnotationsRepository(userStore, authStore, readerStore, annotationService, libraryRepository, installationRepository, context, moshi));
  }
}
