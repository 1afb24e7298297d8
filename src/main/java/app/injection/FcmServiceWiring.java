package app.injection;

import Na.L_2;

import de.peltetro.lookup.service.FcmService;

import app.data2.MediaSource;

public abstract class FcmServiceWiring {
    public static void setHandler(FcmService service, L_2 handler) {
        service.handler = handler;
    }

    public static void setConfig(FcmService service, MediaSource config) {
        service.config = config;
    }
}
