package app.errors

import app.domain.state.ApplicationError
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

/** Tells the listeners added here of each API error whose code they listen for. */
@Singleton
class ApiErrorListenerCollector @Inject constructor() {

    abstract class ErrorListener(val codes: Array<String>) {
        abstract fun onError(error: ApplicationError.ApiError)
    }

    private val listeners = CopyOnWriteArrayList<ErrorListener>()

    fun add(listener: ErrorListener) {
        listeners.add(listener)
    }

    fun onError(error: ApplicationError.ApiError) {
        listeners.filter { error.code in it.codes }.forEach { it.onError(error) }
    }
}
