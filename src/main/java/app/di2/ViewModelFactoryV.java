/*
 * Supplies an AppDao by passing an ApiTokensStore to provideUserPreferencesRepository.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.ApiTokensStore;
import app.data2.AppDao;

public abstract class ViewModelFactoryV implements Factory<AppDao> {
  public static AppDao provideViewModelV(RepositoryModule repositoryModule,
      ApiTokensStore toCRepository) {
    // The store is the only input, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideUserPreferencesRepository(toCRepository));
  }
}
