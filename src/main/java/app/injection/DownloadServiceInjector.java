/*
 * Hilt entry point installed in the service component. DownloadServiceBase casts its generated
 * component to this type and calls inject to fill DownloadService's fields.
 */
package app.injection;

import de.peltetro.lookup.service.DownloadService;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

@EntryPoint
@InstallIn(ServiceComponent.class)
public interface DownloadServiceInjector {
    void inject(DownloadService downloadService);
}
