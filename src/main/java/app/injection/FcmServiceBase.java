/*
 * Hilt base for the FirebaseMessagingService subclass FcmService. It creates one
 * ServiceComponentManager lazily per instance and runs field injection a single time at the start
 * of onCreate. Because injection precedes super.onCreate, dependencies are ready before the
 * messaging service finishes its own setup.
 */
package app.injection;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import de.peltetro.lookup.service.FcmService;

public abstract class FcmServiceBase extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    /**
     * Marked volatile so a manager assigned inside the lock is visible to threads that read it
     * without locking.
     */
    private volatile ServiceComponentManager component;
    private final Object componentLock = new Object();
    private boolean injected = false;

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
        // The first check avoids locking after creation, and the second check inside the lock
        // keeps racing threads from building two managers.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag flips before the inject call, so any later call to inject is a no-op.
            injected = true;
            ((FcmServiceInjector) generatedComponent()).inject((FcmService) UnsafeCasts.unsafeCast(this));
        }
    }
}
