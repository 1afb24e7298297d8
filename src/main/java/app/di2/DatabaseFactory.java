/*
 * Supplies the AppDatabase by delegating to DatabaseModule with a Context, a DatabaseAccessor and
 * a CoroutineScope.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.source.DatabaseAccessor;
import kotlinx.coroutines.CoroutineScope;
import de.peltetro.lookup.data.source.local.AppDatabase;

public abstract class DatabaseFactory implements Factory<AppDatabase> {
  public static AppDatabase provideDatabase(DatabaseModule databaseModule,
      Context context, DatabaseAccessor database, CoroutineScope coroutineScope) {
    // All three inputs pass through unchanged, in the module's parameter order. A null database
    // from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        databaseModule.provideDatabase(context, database, coroutineScope));
  }
}
