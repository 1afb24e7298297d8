/*
 * Supplies a ContentApi by passing a LibraryApi, a VersionApi, the AppDatabase, a VersionStore, an
 * AppDao and two Scheduler instances to provideDocumentsRepository.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.LibraryApi;
import app.api.VersionApi;
import app.data2.AppDao;
import app.data2.ContentApi;
import app.data2.VersionStore;
import de.peltetro.lookup.data.source.local.AppDatabase;
import scheduling.Scheduler;

public abstract class ViewModelFactoryJ implements Factory<ContentApi> {
  /**
   * legacyService and legacySource are both Scheduler, so only their position tells them apart.
   * Reordering them compiles but swaps which one each module parameter receives.
   */
  public static ContentApi provideViewModelJ(RepositoryModule repositoryModule,
      LibraryApi permissionService, VersionApi publicationService, AppDatabase documentDao,
      VersionStore documentFilesRepository, Scheduler legacyService,
      AppDao tableOfContentsRepository, Scheduler legacySource) {
    // The VersionStore is the type ViewModelFactoryI supplies. A null repository throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideDocumentsRepository(permissionService, publicationService, documentDao, documentFilesRepository, legacyService, tableOfContentsRepository, legacySource));
  }
}
