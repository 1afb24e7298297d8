/*
 * Static setters that write a CoroutineScope into FcmService.handler and a MediaSource into
 * FcmService.config.
 */
package app.injection;

import kotlinx.coroutines.CoroutineScope;

import de.peltetro.lookup.service.FcmService;

import app.data2.MediaSource;

public abstract class FcmServiceWiring {
    public static void setHandler(FcmService service, CoroutineScope handler) {
        service.handler = handler;
    }

    public static void setConfig(FcmService service, MediaSource config) {
        service.config = config;
    }
}
