/*
 * Supplies a PreferenceStore from an ApiTokensStore, an InstallationApi and a ContentDao through
 * provideAppStateRepository.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.ApiTokensStore;
import app.data2.ContentDao;
import app.data2.InstallationApi;
import app.data2.PreferenceStore;

public abstract class ViewModelFactoryE implements Factory<PreferenceStore> {
  public static PreferenceStore provideViewModelE(RepositoryModule repositoryModule,
      ApiTokensStore configStore, InstallationApi installationRepository, ContentDao annotationRepository) {
    // The ContentDao is the type ViewModelFactoryC supplies, and the InstallationApi is the one
    // ViewModelFactoryA supplies. A null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideAppStateRepository(configStore, installationRepository, annotationRepository));
  }
}
