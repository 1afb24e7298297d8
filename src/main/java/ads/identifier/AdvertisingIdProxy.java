/*
 * Client-side proxy that calls a remote advertising-ID service over a binder. Each method builds a
 * request parcel that carries the interface token and sends it under a fixed transaction code: 1
 * fetches the ID and 2 fetches the tracking flag. It then reads one value from the reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends InterfaceProxyBase implements AdvertisingIdService {
    AdvertisingIdProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel result = transactAndRead(1, createRequestParcel());
        String adId = result.readString();
        // The reply parcel belongs to this method once transactAndRead returns, so it is recycled
        // here after its value has been read.
        result.recycle();
        return adId;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled(boolean enabled) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelHelper.writeBoolean(data, true);
        Parcel result = transactAndRead(2, data);
        boolean limitEnabled = ParcelHelper.readBoolean(result);
        result.recycle();
        return limitEnabled;
    }
}
