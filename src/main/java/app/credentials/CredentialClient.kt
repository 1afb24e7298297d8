/*
 * Implements IdentityCredentialClient on a GoogleApi connection built from g_2.a() with no
 * options. getCredential wraps a read call whose body passes the request to the connected client's
 * service, together with a GetCredentialCallback around the call's TaskCompletionSource. That
 * callback completes the Task the caller receives.
 */
package app.credentials

import android.content.Context
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.identitycredentials.IdentityCredentialClient
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import app.credentials.b_2
import app.credentials.d_2
import app.credentials.g_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class CredentialClient(context: Context) :
    GoogleApi<Api.ApiOptions.NoOptions>(
        context,
        g_2.a(),
        Api.ApiOptions.NO_OPTIONS,
        GoogleApi.Settings.DEFAULT_SETTINGS
    ), IdentityCredentialClient {

    private fun doGetCredential(request: GetCredentialRequest, client: d_2, callback: TaskCompletionSource<PendingGetCredentialHandle>) {
        (client.getService() as b_2).v0(GetCredentialCallback(callback), request)
    }

    override fun getCredential(request: GetCredentialRequest): Task<PendingGetCredentialHandle> {
        // doRead schedules the call on the API connection. The builder declares a required feature
        // and a fixed method key, and the casts narrow the generic client and callback to the
        // types doGetCredential expects.
        return doRead(
            TaskApiCall.builder<d_2, PendingGetCredentialHandle>()
                .setFeatures(com.google.android.gms.internal.identity_credentials.zze.zza)
                .run { client, callback ->
                    doGetCredential(request, client as d_2, callback as TaskCompletionSource<PendingGetCredentialHandle>)
                }
                .setMethodKey(32701)
                .build()
        )
    }
}
