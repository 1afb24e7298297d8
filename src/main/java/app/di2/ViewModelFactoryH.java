/*
 * Supplies a LinkHandler by passing a ContentApi, a VersionStore, an InstallationApi, a ContentDao
 * and a SyncLibraryUseCase to provideSyncRepository.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data2.ContentApi;
import app.data2.ContentDao;
import app.data2.InstallationApi;
import app.data2.LinkHandler;
import app.data2.VersionStore;
import usecase.SyncLibraryUseCase;

public abstract class ViewModelFactoryH implements Factory<LinkHandler> {
  public static LinkHandler provideViewModelH(RepositoryModule repositoryModule,
      ContentApi contentRepository, VersionStore documentFilesRepository,
      InstallationApi installationRepository, ContentDao annotationsRepository,
      SyncLibraryUseCase reportSync) {
    // The SyncLibraryUseCase is the type ViewModelFactoryY supplies, and that factory itself needs
    // a ContentApi and an InstallationApi. A null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideSyncRepository(contentRepository, documentFilesRepository, installationRepository, annotationsRepository, reportSync));
  }
}
