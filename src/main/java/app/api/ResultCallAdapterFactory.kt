/*
 * Retrofit presents a suspend function returning Result<X> as Call<Result<X>>. The factory matches
 * that shape, asks the converter for X, and wraps the real call in ResultCall. ResultCall then
 * reports every outcome, HTTP error or thrown failure, as a successful Response that holds
 * Result.Success or Result.Error.
 */
package app.api

import app.domain.result.Result
import app.domain.state.ApplicationError
import app.errors.ApiErrorListenerCollector
import app.media2.ErrorMapper
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Lets the interfaces in this package return [Result]: an error answer or a failed call becomes [Result.Error]. */
class ResultCallAdapterFactory(private val apiErrorListener: ApiErrorListenerCollector) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory, so any return type that is not a
        // parameterized Call is left to other adapters.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        // For suspend fun f(): Result<List<NewsDTO>>, resultType is Result<List<NewsDTO>> and
        // bodyType is List<NewsDTO>. getParameterUpperBound also resolves a `? extends` wildcard
        // to its bound.
        if (getRawType(resultType) != Result::class.java || resultType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, resultType)
        return object : CallAdapter<Any, Call<Result<Any?>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<Result<Any?>> = ResultCall(call, apiErrorListener)
        }
    }
}

private class ResultCall(
    private val delegate: Call<Any>,
    private val apiErrorListener: ApiErrorListenerCollector
) : Call<Result<Any?>> {

    override fun enqueue(callback: Callback<Result<Any?>>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                callback.onResponse(this@ResultCall, Response.success(response.toResult()))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // Failures go out through onResponse too, never onFailure, so the awaiting
                // coroutine always resumes with a value.
                callback.onResponse(this@ResultCall, Response.success(Result.Error(t.toApplicationError())))
            }
        })
    }

    override fun execute(): Response<Result<Any?>> = Response.success(
        try {
            delegate.execute().toResult()
        } catch (e: Exception) {
            Result.Error(e.toApplicationError())
        }
    )

    private fun Response<Any>.toResult(): Result<Any?> {
        if (isSuccessful) return Result.Success(body())
        val error = ErrorMapper.toAppError(HttpException(this))
        // Only HTTP error answers that map to ApiError reach the listener. Thrown failures, in
        // enqueue or execute, are mapped but not reported.
        if (error is ApplicationError.ApiError) apiErrorListener.onError(error)
        return Result.Error(error)
    }

    private fun Throwable.toApplicationError(): ApplicationError = ErrorMapper.toAppError(this)

    override fun clone(): Call<Result<Any?>> = ResultCall(delegate.clone(), apiErrorListener)
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
