/*
 * Supplies a SyncController from provideEventsRepository, needing only a CoroutineScope.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data2.SyncController;
import kotlinx.coroutines.CoroutineScope;

public abstract class ViewModelFactoryQ implements Factory<SyncController> {
  public static SyncController provideViewModelQ(RepositoryModule repositoryModule,
      CoroutineScope scope) {
    // The scope passes through unchanged, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideEventsRepository(scope));
  }
}
