/*
 * Supplies a VersionStore via provideDocumentFilesRepository from a Context, a VersionApi, the
 * AppDatabase, the JsonCodec, a TokenStore and a CoroutineScope.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.VersionApi;
import app.data2.TokenStore;
import app.data2.VersionStore;
import kotlinx.coroutines.CoroutineScope;
import json.JsonCodec;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class ViewModelFactoryI implements Factory<VersionStore> {
  public static VersionStore provideViewModelI(RepositoryModule repositoryModule, Context context,
      VersionApi publicationService, AppDatabase documentFileDao, JsonCodec moshi,
      TokenStore userSettingsRepository, CoroutineScope coroutineScope) {
    // The TokenStore is the type ViewModelFactoryD supplies. Arguments keep the module's order,
    // and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        repositoryModule.provideDocumentFilesRepository(context, publicationService, documentFileDao, moshi, userSettingsRepository, coroutineScope));
  }
}
