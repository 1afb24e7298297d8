/*
 * Supplies a SessionState from provideSessionRepository, using a Context, the AppDatabase, three
 * ApiTokensStore instances and the JsonCodec.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.ApiTokensStore;
import app.data2.SessionState;
import json.JsonCodec;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryN implements Factory<SessionState> {
  /**
   * The three ApiTokensStore parameters are told apart only by position, so their order must match
   * the module's signature.
   */
  public static SessionState provideViewModelN(RepositoryModule repositoryModule, Context context,
      AppDatabase dbManager, ApiTokensStore userSettingsStore, ApiTokensStore readerSettingsStore,
      ApiTokensStore appParams, JsonCodec moshi) {
    // A null session state from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideSessionRepository(context, dbManager, userSettingsStore, readerSettingsStore, appParams, moshi));
  }
}
