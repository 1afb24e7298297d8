/*
 * Shared plumbing for binder proxies: it keeps the remote IBinder and the interface token, stamps
 * that token on every request parcel, and runs one blocking transaction per call.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected InterfaceProxyBase(IBinder remote, String name) {
        this.binder = remote;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel createRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * The request parcel is recycled on every path, and the caller must recycle the returned
     * reply. readException rethrows any exception the remote side wrote into the reply. On a
     * RuntimeException the reply is recycled before the exception is rethrown.
     */
    protected final Parcel transactAndRead(int transactionId, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a two-way call that waits for the reply.
            this.binder.transact(transactionId, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
