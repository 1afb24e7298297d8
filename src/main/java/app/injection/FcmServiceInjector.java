package app.injection;

import de.peltetro.lookup.service.FcmService;

public interface FcmServiceInjector {
    void inject(FcmService fcmService);
}
