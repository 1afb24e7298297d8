/*
 * Supplies a ReportSource via provideSearchRepository from a Context, a ContentApi, a
 * VersionStore, the AppDatabase and a SearchApi.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.SearchApi;
import app.data2.ContentApi;
import app.data2.ReportSource;
import app.data2.VersionStore;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryS implements Factory<ReportSource> {
  public static ReportSource provideViewModelS(RepositoryModule repositoryModule, Context context,
      ContentApi contentRepository, VersionStore documentFilesRepository,
      AppDatabase documentDao, SearchApi searchService) {
    // The ContentApi and VersionStore are the types supplied by ViewModelFactoryJ and
    // ViewModelFactoryI. Arguments keep the module's order, and a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideSearchRepository(context, contentRepository, documentFilesRepository, documentDao, searchService));
  }
}
