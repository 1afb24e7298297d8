/*
 * Supplies the Session by passing the AuthInterceptor to NetworkModule.provideOkHttpClient.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.auth2.AuthInterceptor;
import http.Session;

public abstract class SessionFactory implements Factory<Session> {
  public static Session provideSession(NetworkModule networkModule, AuthInterceptor auth) {
    // A null client from the module fails at once with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(networkModule.provideOkHttpClient(auth));
  }
}
