/*
 * Hilt base for DownloadService. It lazily builds one ServiceComponentManager per service instance
 * and uses it to inject the service's fields the first time onCreate runs. Injection happens
 * before super.onCreate, so the fields are already set when the framework's service setup runs.
 */
package app.injection;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import de.peltetro.lookup.service.DownloadService;

public abstract class DownloadServiceBase extends Service implements GeneratedComponentManager<Object> {
    /**
     * volatile lets the unlocked null check in getComponent see a fully built manager published by
     * another thread.
     */
    private volatile ServiceComponentManager component;
    private final Object componentLock = new Object();
    private boolean injected = false;

    protected ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated inject call does nothing.
            injected = true;
            ((DownloadServiceInjector) generatedComponent()).inject((DownloadService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    public final ServiceComponentManager getComponent() {
        // Double-checked locking: once the manager is set, the outer check skips the lock. The
        // inner check stops two threads from each creating a manager.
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
