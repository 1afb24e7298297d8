/*
 * Base callback stub for identity-credential replies. The four reply kinds below throw
 * UnsupportedOperationException, so a subclass overrides just the reply its own request expects,
 * as GetCredentialCallback does with onGetCredential.
 */
package app.credentials

import com.google.android.gms.common.api.Status
import com.google.android.gms.identitycredentials.ClearRegistryResponse
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle
import com.google.android.gms.identitycredentials.RegisterExportResponse
import com.google.android.gms.identitycredentials.RegistrationResponse
import com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks

abstract class StatusCallbacks : IIdentityCredentialCallbacks.Stub() {
    /**
     * A reply of one of these kinds, sent to a stub made for a different call, raises an error
     * here instead of being silently dropped.
     */
    override fun onClearRegistry(status: Status, response: ClearRegistryResponse?) {
        throw UnsupportedOperationException()
    }

    override fun onRegisterExport(status: Status, response: RegisterExportResponse?) {
        throw UnsupportedOperationException()
    }

    override fun onRegisterCredentials(status: Status, response: RegistrationResponse?) {
        throw UnsupportedOperationException()
    }

    override fun onImportCredentials(status: Status, response: PendingImportCredentialsHandle?) {
        throw UnsupportedOperationException()
    }
}
