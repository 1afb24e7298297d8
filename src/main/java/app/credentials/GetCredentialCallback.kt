/*
 * Completes a getCredential Task from the service's reply.
 */
package app.credentials

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.gms.tasks.TaskCompletionSource

class GetCredentialCallback(private val callback: TaskCompletionSource<PendingGetCredentialHandle>) : StatusCallbacks() {
    override fun onGetCredential(status: Status, response: PendingGetCredentialHandle?) {
        // A successful status sets the response as the result, even when it is null; any other
        // status fails the Task with an ApiException.
        TaskUtil.setResultOrApiException(status, response, callback)
    }
}
