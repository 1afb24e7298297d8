package app.credentials

import com.google.android.gms.common.api.Status
import P4.m_2
import v5.k_2

class GetCredentialCallback(private val callback: k_2) : StatusCallbacks() {
    override fun p1(status: Status, response: d5.k_2?) {
        m_2.a(status, response, callback)
    }
}
