/*
 * Supplies a MediaSource from provideRegistrationRepository, using a Context, an
 * InstallationService, a LibraryApi, an ApiTokensStore, the AppDatabase, a PreferenceStore, a
 * UserStore and a TokenStore.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.ApiTokensStore;
import app.api.InstallationService;
import app.api.LibraryApi;
import app.data2.MediaSource;
import app.data2.PreferenceStore;
import app.data2.TokenStore;
import app.data2.UserStore;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryW implements Factory<MediaSource> {
  /**
   * The PreferenceStore, UserStore and TokenStore are the types supplied by ViewModelFactoryE,
   * ViewModelFactoryB and ViewModelFactoryD, so values of those types must be available first.
   */
  public static MediaSource provideViewModelW(RepositoryModule repositoryModule, Context context,
      InstallationService registrationService, LibraryApi permissionService,
      ApiTokensStore appParams, AppDatabase licenseDao,
      PreferenceStore installationRepository, UserStore userSettingsRepository,
      TokenStore authenticationRepository) {
    // All eight arguments keep the module's parameter order, and a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideRegistrationRepository(context, registrationService, permissionService, appParams, licenseDao, installationRepository, userSettingsRepository, authenticationRepository));
  }
}
