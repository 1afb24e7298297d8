/*
 * Supplies a TimestampSource by passing a PrintShopApi to provideShopRepository.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.PrintShopApi;
import app.data2.TimestampSource;

public abstract class ViewModelFactoryP implements Factory<TimestampSource> {
  public static TimestampSource provideViewModelP(RepositoryModule repositoryModule,
      PrintShopApi shopService) {
    // The PrintShopApi is the only input, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideShopRepository(shopService));
  }
}
