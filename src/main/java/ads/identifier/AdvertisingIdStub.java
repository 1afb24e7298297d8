/*
 * Turns a raw IBinder into an AdvertisingIdService, using a same-process implementation when one
 * exists and otherwise wrapping the binder in an AdvertisingIdProxy.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends InterfaceBinder implements AdvertisingIdService {
    public static AdvertisingIdService asInterface(IBinder service) {
        if (service == null) {
            return null;
        }
        // A remote binder returns null here, which fails the instanceof test below and falls
        // through to the proxy.
        IInterface iface = service.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (iface instanceof AdvertisingIdService) {
            return (AdvertisingIdService) iface;
        }
        return new AdvertisingIdProxy(service);
    }
}
