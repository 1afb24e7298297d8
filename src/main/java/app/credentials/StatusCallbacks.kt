package app.credentials

import com.google.android.gms.common.api.Status
import d5.a_2
import d5.m_2
import d5.o_2
import d5.q_2

abstract class StatusCallbacks : e5.a_2.a_3() {
    override fun Q1(status: Status, response: a_2?) {
        throw UnsupportedOperationException()
    }

    override fun Y1(status: Status, response: o_2?) {
        throw UnsupportedOperationException()
    }

    override fun b3(status: Status, response: q_2?) {
        throw UnsupportedOperationException()
    }

    override fun f0(status: Status, response: m_2?) {
        throw UnsupportedOperationException()
    }
}
