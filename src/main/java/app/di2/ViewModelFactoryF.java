/*
 * Supplies a ListDao by combining the AppDatabase with an AppDao in provideCategoriesRepository.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data2.AppDao;
import app.data2.ListDao;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryF implements Factory<ListDao> {
  public static ListDao provideViewModelF(RepositoryModule repositoryModule, AppDatabase db,
      AppDao tableOfContentsRepository) {
    // The AppDao is the type ViewModelFactoryV supplies. A null repository throws a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideCategoriesRepository(db, tableOfContentsRepository));
  }
}
