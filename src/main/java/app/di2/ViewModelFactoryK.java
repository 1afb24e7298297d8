/*
 * Supplies an EventSender via provideExternalAppEventsRepository, built from an ExtAppEventService
 * and an InstallationApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.ExtAppEventService;
import app.data2.EventSender;
import app.data2.InstallationApi;

public abstract class ViewModelFactoryK implements Factory<EventSender> {
  public static EventSender provideViewModelK(RepositoryModule repositoryModule,
      ExtAppEventService externalAppEventService,
      InstallationApi installationRepository) {
    // The InstallationApi is the type ViewModelFactoryA supplies. A null result throws a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideExternalAppEventsRepository(externalAppEventService, installationRepository));
  }
}
