/*
 * Supplies a DownloadDao via provideMediaRepository from a MediaApi, the AppDatabase, a Context, a
 * TokenStore, a MediaSource and a CoroutineScope.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.MediaApi;
import app.data2.DownloadDao;
import app.data2.MediaSource;
import app.data2.TokenStore;
import kotlinx.coroutines.CoroutineScope;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryM implements Factory<DownloadDao> {
  public static DownloadDao provideViewModelM(RepositoryModule repositoryModule,
      MediaApi mediaService, AppDatabase documentDao, Context context, TokenStore tokenStore,
      MediaSource audioSettingsStore, CoroutineScope scope) {
    // The TokenStore and MediaSource are the types supplied by ViewModelFactoryD and
    // ViewModelFactoryW. Arguments keep the module's order, and a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideMediaRepository(mediaService, documentDao, context, tokenStore, audioSettingsStore, scope));
  }
}
