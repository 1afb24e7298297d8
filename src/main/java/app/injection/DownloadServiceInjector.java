package app.injection;

import de.peltetro.lookup.service.DownloadService;

public interface DownloadServiceInjector {
    void inject(DownloadService downloadService);
}
