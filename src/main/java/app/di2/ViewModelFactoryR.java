/*
 * Supplies a PurchaseSource through provideExternalAppEventsHandler from an EventSender, a
 * ContentApi and a VersionStore.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data2.ContentApi;
import app.data2.EventSender;
import app.data2.PurchaseSource;
import app.data2.VersionStore;

public abstract class ViewModelFactoryR implements Factory<PurchaseSource> {
  public static PurchaseSource provideViewModelR(RepositoryModule repositoryModule,
      EventSender externalHandler, ContentApi eprintsRepository, VersionStore filenameRepository) {
    // These inputs are the types supplied by ViewModelFactoryK, ViewModelFactoryJ and
    // ViewModelFactoryI. A null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideExternalAppEventsHandler(externalHandler, eprintsRepository, filenameRepository));
  }
}
