/*
 * Supplies a TokenStore via provideApiTokensRepository, built from a Context and an
 * ApiTokensStore.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.ApiTokensStore;
import app.data2.TokenStore;

public abstract class ViewModelFactoryD implements Factory<TokenStore> {
  public static TokenStore provideViewModelD(RepositoryModule repositoryModule, Context context,
      ApiTokensStore authStore) {
    // A null repository from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideApiTokensRepository(context, authStore));
  }
}
