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


    abstract class CallbackStub extends n5.b_2 implements ICredentialCallbacks {
        public CallbackStub() {
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        @Override
        protected boolean s(int code, Parcel data, Parcel reply, int flags) {
            switch (code) {
                case 1: {
                    Status status = (Status) n5.c_2.a(data, Status.CREATOR);
                    GaState response = (GaState) n5.c_2.a(data, GaState.CREATOR);
                    v(data);
                    onRegisterResult(status, response);
                    break;
                }
                case 2: {
                    Status status = (Status) n5.c_2.a(data, Status.CREATOR);
                    SyncState response = (SyncState) n5.c_2.a(data, SyncState.CREATOR);
                    v(data);
                    onListResult(status, response);
                    break;
                }
                case 3: {
                    Status status = (Status) n5.c_2.a(data, Status.CREATOR);
                    AnnotationUiState response = (AnnotationUiState) n5.c_2.a(data, AnnotationUiState.CREATOR);
                    v(data);
                    this.onCreateResult(status, response);
                    break;
                }
                case 4: {
                    Status status = (Status) n5.c_2.a(data, Status.CREATOR);
                    Composer response = (Composer) n5.c_2.a(data, Composer.CREATOR);
                    v(data);
                    onDeleteResult(status, response);
                    break;
                }
                case 5: {
                    Status status = (Status) n5.c_2.a(data, Status.CREATOR);
                    AnnotationEntityMapper response = (AnnotationEntityMapper) n5.c_2.a(data, AnnotationEntityMapper.CREATOR);
                    v(data);
                    onGetResult(status, response);
                    break;
                }
                default: {
                    return false;
                }
            }
            return true;
        }
    }
}
