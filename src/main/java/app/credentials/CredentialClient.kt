package app.credentials

import android.content.Context
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.identitycredentials.GetCredentialRequest
import d5.i_2
import app.credentials.b_2
import app.credentials.d_2
import app.credentials.g_2
import v5.j_2
import v5.k_2

class CredentialClient(context: Context) :
    GoogleApi<Api.ApiOptions.NoOptions>(
        context,
        g_2.a(),
        Api.ApiOptions.NO_OPTIONS,
        GoogleApi.Settings.DEFAULT_SETTINGS
    ), i_2 {

    private fun doGetCredential(request: GetCredentialRequest, client: d_2, callback: k_2) {
        (client.D() as b_2).v0(GetCredentialCallback(callback), request)
    }

    override fun b(request: GetCredentialRequest): j_2 {
        return doRead(
            TaskApiCall.builder<d_2, d5.k_2>()
                .setFeatures(n5.d_2.a)
                .run { client, callback ->
                    doGetCredential(request, client as d_2, callback as k_2)
                }
                .setMethodKey(32701)
                .build()
        )
    }
}
