/*
 * Supplies an ApiTokensStore from the StoreProvider's user-preferences store for the given
 * Context.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.ApiTokensStore;

public abstract class StorageFactory implements Factory<ApiTokensStore> {
  public static ApiTokensStore provideStorage(StoreProvider storeProvider, Context context) {
    // A null store is rejected here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(storeProvider.userPrefsStore(context));
  }
}
