package app.injection;

import android.app.Service;

import de.peltetro.lookup.service.DownloadService;

public abstract class DownloadServiceBase extends Service implements N7.b_2 {
    private volatile L7.g_2 component;
    private final Object componentLock = new Object();
    private boolean injected = false;

    protected L7.g_2 createComponent() {
        return new L7.g_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((DownloadServiceInjector) d()).inject((DownloadService) N7.d_2.a(this));
        }
    }

    @Override
    public final Object d() {
        return getComponent().d();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    public final L7.g_2 getComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }
}
