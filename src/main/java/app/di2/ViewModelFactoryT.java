/*
 * Supplies a SearchSource from provideUserProvidersRepository, using the AppDatabase, a
 * UserProvidersApi, a PreferenceStore and an ApiTokensStore.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.ApiTokensStore;
import api.UserProvidersApi;
import app.data2.PreferenceStore;
import app.data2.SearchSource;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryT implements Factory<SearchSource> {
  public static SearchSource provideViewModelT(RepositoryModule repositoryModule,
      AppDatabase documentDao, UserProvidersApi searchService, PreferenceStore searchSettingsRepository,
      ApiTokensStore appParams) {
    // The PreferenceStore is the type ViewModelFactoryE supplies. A null repository from the
    // module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideUserProvidersRepository(documentDao, searchService, searchSettingsRepository, appParams));
  }
}
