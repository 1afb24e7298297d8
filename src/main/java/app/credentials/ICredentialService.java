package app.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.identitycredentials.GetCredentialRequest;

public interface ICredentialService extends IInterface {
    void getCredential(ICredentialCallbacks callbacks, GetCredentialRequest request);


    abstract class ServiceStub extends n5.b_2 implements ICredentialService {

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

        public static class ServiceProxy extends n5.a_2 implements ICredentialService {
            ServiceProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            }

            @Override
            public void getCredential(ICredentialCallbacks callbacks, GetCredentialRequest request) {
                Parcel s = s();
                n5.c_2.c(s, callbacks);
                n5.c_2.b(s, request);
                v(1, s);
            }

        }
    }
}
