/*
 * Defines the callbacks that carry results of credential operations back over Binder, each pairing
 * a Status with a typed response. CallbackStub is the receiving side. It decodes an incoming
 * transaction by its code, reads the Status and then the response from the Parcel, and calls the
 * matching abstract method, which an implementing class supplies. Codes 1 through 5 map, in order,
 * to the register, list, create, delete and get results.
 */
package app.credentials;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import app.identity.AnnotationEntityMapper;
import app.identity.AnnotationUiState;
import app.identity.Composer;
import app.identity.GaState;
import app.identity.SyncState;

public interface ICredentialCallbacks  extends IInterface {
    void onRegisterResult(Status status, GaState response);

    void onListResult(Status status, SyncState response);

    void onCreateResult(Status status, AnnotationUiState response);

    void onDeleteResult(Status status, Composer response);

    void onGetResult(Status status, AnnotationEntityMapper response);


    /**
     * Subclasses implement the five result methods; this class only routes incoming transactions
     * to them.
     */
    abstract class CallbackStub extends com.google.android.gms.internal.identity_credentials.zzb implements ICredentialCallbacks {
        public CallbackStub() {
            // This descriptor string identifies the callback interface across the process
            // boundary, so it has to match the one the remote caller writes into its transaction.
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            // Each case reads the Status first and the response second, which is the order the
            // sender must have written them. enforceNoDataAvail runs after both reads and before
            // the callback is invoked.
            switch (code) {
                case 1: {
                    Status status = (Status) com.google.android.gms.internal.identity_credentials.zzc.zza(data, Status.CREATOR);
                    GaState response = (GaState) com.google.android.gms.internal.identity_credentials.zzc.zza(data, GaState.CREATOR);
                    enforceNoDataAvail(data);
                    onRegisterResult(status, response);
                    break;
                }
                case 2: {
                    Status status = (Status) com.google.android.gms.internal.identity_credentials.zzc.zza(data, Status.CREATOR);
                    SyncState response = (SyncState) com.google.android.gms.internal.identity_credentials.zzc.zza(data, SyncState.CREATOR);
                    enforceNoDataAvail(data);
                    onListResult(status, response);
                    break;
                }
                case 3: {
                    Status status = (Status) com.google.android.gms.internal.identity_credentials.zzc.zza(data, Status.CREATOR);
                    AnnotationUiState response = (AnnotationUiState) com.google.android.gms.internal.identity_credentials.zzc.zza(data, AnnotationUiState.CREATOR);
                    enforceNoDataAvail(data);
                    this.onCreateResult(status, response);
                    break;
                }
                case 4: {
                    Status status = (Status) com.google.android.gms.internal.identity_credentials.zzc.zza(data, Status.CREATOR);
                    Composer response = (Composer) com.google.android.gms.internal.identity_credentials.zzc.zza(data, Composer.CREATOR);
                    enforceNoDataAvail(data);
                    onDeleteResult(status, response);
                    break;
                }
                case 5: {
                    Status status = (Status) com.google.android.gms.internal.identity_credentials.zzc.zza(data, Status.CREATOR);
                    AnnotationEntityMapper response = (AnnotationEntityMapper) com.google.android.gms.internal.identity_credentials.zzc.zza(data, AnnotationEntityMapper.CREATOR);
                    enforceNoDataAvail(data);
                    onGetResult(status, response);
                    break;
                }
                // An unknown code returns false, so the transaction is reported as not handled and
                // no callback runs.
                default: {
                    return false;
                }
            }
            // Reached only after one of the five cases has delivered its result.
            return true;
        }
    }
}
