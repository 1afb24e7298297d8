/*
 * Supplies a UserStore from RepositoryModule.provideLicenseRepository, using a LicenseService, a
 * PakApi, a LibraryApi, the AppDatabase and an InstallationApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.LibraryApi;
import app.api.LicenseService;
import app.api.PakApi;
import app.data2.InstallationApi;
import app.data2.UserStore;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryB implements Factory<UserStore> {
  public static UserStore provideViewModelB(RepositoryModule repositoryModule,
      LicenseService licenseService, PakApi storeService, LibraryApi permissionService,
      AppDatabase database, InstallationApi installationRepository) {
    // The InstallationApi is the type ViewModelFactoryA supplies, so building this store needs a
    // value of that type first. A null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideLicenseRepository(licenseService, storeService, permissionService, database, installationRepository));
  }
}
