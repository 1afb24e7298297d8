/*
 * Supplies a SyncLibraryUseCase by calling UseCaseModule.provideSyncLibraryUseCase, not
 * RepositoryModule, with a CoroutineScope and four repositories.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data2.ContentApi;
import app.data2.InstallationApi;
import app.data2.MediaSource;
import app.data2.UserStore;
import kotlinx.coroutines.CoroutineScope;
import usecase.SyncLibraryUseCase;

public abstract class ViewModelFactoryY implements Factory<SyncLibraryUseCase> {
  /**
   * The ContentApi, UserStore, MediaSource and InstallationApi are the types supplied by
   * ViewModelFactoryJ, B, W and A. ViewModelFactoryH in turn consumes this use case.
   */
  public static SyncLibraryUseCase provideViewModelY(UseCaseModule useCaseModule,
      CoroutineScope appScope, ContentApi documentRepository, UserStore toCRepository,
      MediaSource downloadsRepository, InstallationApi installationRepository) {
    // A null use case from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        useCaseModule.provideSyncLibraryUseCase(appScope, documentRepository, toCRepository, downloadsRepository, installationRepository));
  }
}
