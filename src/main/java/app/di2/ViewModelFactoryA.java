/*
 * Supplies an InstallationApi by passing nine dependencies to
 * RepositoryModule.provideReaderRepository. These include a ReaderApi, a PublisherApi, an
 * ApiTokensStore, the AppDatabase and a CoroutineScope.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.ApiTokensStore;
import app.api.ReaderApi;
import api.PublisherApi;
import app.data2.ContentApi;
import app.data2.InstallationApi;
import app.data2.TokenStore;
import kotlinx.coroutines.CoroutineScope;
import de.peltetro.lookup.data.source.local.AppDatabase;
import errors.ApiErrorListenerCollector;

public abstract class ViewModelFactoryA implements Factory<InstallationApi> {
  /**
   * The TokenStore and ContentApi parameters are the types supplied by ViewModelFactoryD and
   * ViewModelFactoryJ, so values of those types must be obtainable first.
   */
  public static InstallationApi provideViewModelA(RepositoryModule repositoryModule,
      Context context, ReaderApi readerService, PublisherApi contentService,
      ApiTokensStore readerStore, AppDatabase readerDb, TokenStore config,
      ContentApi database, ApiErrorListenerCollector apiErrorListener,
      CoroutineScope coroutineScope) {
    // Every argument passes through in the module's parameter order. A null repository throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideReaderRepository(context, readerService, contentService, readerStore, readerDb, config, database, apiErrorListener, coroutineScope));
  }
}
