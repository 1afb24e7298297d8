/*
 * Turns exceptions from network and parsing code into ApplicationError values. Timeouts are
 * checked first, then connection failures, serialization errors and HTTP errors, and anything else
 * is wrapped as a generic error.
 */
package app.media2

import app.domain.state.ApplicationError
import kotlinx.serialization.SerializationException
import org.json.JSONObject
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ErrorMapper {

    fun toAppError(throwable: Throwable): ApplicationError {
        return when (throwable) {
            is SocketTimeoutException -> ApplicationError.TimeOut
            is ConnectException, is SocketException, is UnknownHostException ->
                ApplicationError.NoInternetConnection
            is SerializationException ->
                ApplicationError.ParsingError(throwable.message)
            is HttpException -> {
                // An HTTP error becomes an ApiError only when its body is JSON with a non-blank
                // code. For example, {"code":"X","message":"m"} gives ApiError("X", "m"). An HTML
                // body, or one without a code, makes the parse throw and leaves code empty, so the
                // result is an HttpError carrying the status code.
                var code = ""
                var message: String? = null

                try {
                    val errorBody = throwable.response()?.errorBody()?.string() ?: ""
                    val jsonObject = JSONObject(errorBody)
                    code = jsonObject.getString("code")
                    if (jsonObject.has("message")) {
                        message = jsonObject.getString("message")
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                if (code.isNotBlank()) {
                    ApplicationError.ApiError(code, message)
                } else {
                    ApplicationError.HttpError(throwable.code())
                }
            }

            else -> ApplicationError.GenericError(throwable)
        }
    }
}
