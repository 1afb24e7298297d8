package app.account

import app.datastore.ReaderData
import app.di.AppConfig
import app.flow.SessionState

/** Whether the signed-in reader's data is valid (as [ReaderData.isValid]). */
fun ReaderData.isValid(): Boolean = isValid

private var installationsSessionState: SessionState = SessionState.NONE

/** Whether the reader's installations were loaded in this app session. */
var AppConfig.sessionState: SessionState
    get() = installationsSessionState
    set(value) {
        installationsSessionState = value
    }
