/*
 * Supplies the JsonCodec from NetworkModule.provideJson, which needs no other input.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import json.JsonCodec;

public abstract class RepositoryFactory implements Factory<JsonCodec> {
  public static JsonCodec provideRepository(NetworkModule networkModule) {
    // The codec must be non-null, or a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(networkModule.provideJson());
  }
}
