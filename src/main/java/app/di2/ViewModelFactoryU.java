/*
 * Supplies a RemoteDataSource via provideStatisticsRepository from a Context, the AppDatabase, a
 * StatisticsApi and a TokenStore.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.StatisticsApi;
import app.data2.RemoteDataSource;
import app.data2.TokenStore;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryU implements Factory<RemoteDataSource> {
  public static RemoteDataSource provideViewModelU(RepositoryModule repositoryModule,
      Context context, AppDatabase dbManager, StatisticsApi statsService, TokenStore apiToken) {
    // The TokenStore is the type ViewModelFactoryD supplies. A null result is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideStatisticsRepository(context, dbManager, statsService, apiToken));
  }
}
