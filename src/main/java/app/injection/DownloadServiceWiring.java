/*
 * Static setter that stores the given VersionStore in a DownloadService's config field.
 */
package app.injection;

import app.data2.VersionStore;

import de.peltetro.lookup.service.DownloadService;

public abstract class DownloadServiceWiring {
    public static void setConfig(DownloadService service, VersionStore config) {
        service.config = config;
    }
}
