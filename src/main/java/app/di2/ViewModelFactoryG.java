/*
 * Supplies a ConfigSource from provideClientStateRepository, using a ListDao, a PreferenceStore,
 * an InstallationApi, the AppDatabase and a ClientStateService.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.ClientStateService;
import app.data2.ConfigSource;
import app.data2.InstallationApi;
import app.data2.ListDao;
import app.data2.PreferenceStore;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryG implements Factory<ConfigSource> {
  public static ConfigSource provideViewModelG(RepositoryModule repositoryModule,
      ListDao documentService, PreferenceStore accountService,
      InstallationApi installationRepository, AppDatabase documentDao,
      ClientStateService clientStateService) {
    // The ListDao, PreferenceStore and InstallationApi are the types supplied by
    // ViewModelFactoryF, ViewModelFactoryE and ViewModelFactoryA. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideClientStateRepository(documentService, accountService, installationRepository, documentDao, clientStateService));
  }
}
