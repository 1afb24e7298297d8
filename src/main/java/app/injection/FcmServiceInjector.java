/*
 * Hilt entry point in the service component through which FcmServiceBase injects FcmService's
 * fields.
 */
package app.injection;

import de.peltetro.lookup.service.FcmService;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

@EntryPoint
@InstallIn(ServiceComponent.class)
public interface FcmServiceInjector {
    void inject(FcmService fcmService);
}
