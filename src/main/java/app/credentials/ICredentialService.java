/*
 * Describes a Binder service with one call, getCredential, which takes a request and a callbacks
 * object for the reply. ServiceStub.asInterface turns an IBinder into an ICredentialService.
 * ServiceProxy is the client side: it writes the arguments into a Parcel and sends them as
 * transaction 1.
 */
package app.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.identitycredentials.GetCredentialRequest;

public interface ICredentialService extends IInterface {
    void getCredential(ICredentialCallbacks callbacks, GetCredentialRequest request);


    abstract class ServiceStub extends com.google.android.gms.internal.identity_credentials.zzb implements ICredentialService {

        /**
         * A null binder gives null. If the binder lives in this process and already implements the
         * interface, that object is returned directly; otherwise calls go through a new
         * ServiceProxy.
         */
        public static ICredentialService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            if (iInterface instanceof ICredentialService) {
                return (ICredentialService) iInterface;
            }
            return new ServiceProxy(binder);
        }

        protected ServiceStub() {
            super(null);
        }

        public static class ServiceProxy extends com.google.android.gms.internal.identity_credentials.zza implements ICredentialService {
            ServiceProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            }

            @Override
            public void getCredential(ICredentialCallbacks callbacks, GetCredentialRequest request) {
                // The order is interface token, then callbacks, then request, and the receiving
                // side must read them in that same order under code 1.
                Parcel s = obtainAndWriteInterfaceToken();
                com.google.android.gms.internal.identity_credentials.zzc.zzc(s, callbacks);
                com.google.android.gms.internal.identity_credentials.zzc.zzb(s, request);
                transactAndReadExceptionReturnVoid(1, s);
            }

        }
    }
}
