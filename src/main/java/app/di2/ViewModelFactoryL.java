/*
 * Supplies a LegalSource from provideLegalRepository, using a Context, a ConfigApi and a
 * PreferenceStore.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.ConfigApi;
import app.data2.LegalSource;
import app.data2.PreferenceStore;

public abstract class ViewModelFactoryL implements Factory<LegalSource> {
  public static LegalSource provideViewModelL(RepositoryModule repositoryModule, Context context,
      ConfigApi configService, PreferenceStore appConfig) {
    // The PreferenceStore is the type ViewModelFactoryE supplies. A null repository is rejected
    // with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideLegalRepository(context, configService, appConfig));
  }
}
