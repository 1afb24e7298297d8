/*
 * Supplies a FileCache through provideNewsfeedRepository from a Context, the AppDatabase, a
 * NewsService and a PreferenceStore.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.NewsService;
import app.data2.FileCache;
import app.data2.PreferenceStore;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryO implements Factory<FileCache> {
  public static FileCache provideViewModelO(RepositoryModule repositoryModule, Context context,
      AppDatabase db, NewsService newsService, PreferenceStore appConfig) {
    // The PreferenceStore is the type ViewModelFactoryE supplies. A null result throws a
    // NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideNewsfeedRepository(context, db, newsService, appConfig));
  }
}
