/*
 * Wraps a Retrofit call so that failures arrive as Result values inside a successful Response
 * instead of as callback errors or error responses. In enqueue, every outcome goes to
 * callback.onResponse: transport failures, cancellation, non-2xx codes mapped to HttpException,
 * and a missing body mapped to IOException. The synchronous execute applies the same status and
 * body mapping. Cancel, status, request and timeout queries go straight to the delegate.
 */
package com.evberex.lion.digital.core

import java.io.IOException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class KotlinResultCall(
    private val delegate: Call<Any>,
    private val retrofit: Retrofit,
) : Call<Result<Any>> {
    override fun cancel() = delegate.cancel()

    override fun enqueue(callback: Callback<Result<Any>>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                callback.onResponse(
                    this@KotlinResultCall,
                    Response.success(Result.failure(throwable))
                )
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Cancellation is checked first, so a response that arrives after cancel() is
                // reported as a failure even if the server succeeded.
                if (delegate.isCanceled) {
                    // Emulate OkHttp's behavior of throwing/delivering an IOException on cancellation.
                    callback.onResponse(
                        this@KotlinResultCall,
                        Response.success(Result.failure(IOException("Canceled")))
                    )
                    return
                }
                // A 2xx with no body, such as a 204, becomes an IOException failure but keeps its
                // original status code; any non-2xx code falls through to the HttpException
                // branch.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        callback.onResponse(
                            this@KotlinResultCall,
                            Response.success(
                                response.code(),
                                Result.success(body),
                            )
                        )
                    } else {
                        callback.onResponse(
                            this@KotlinResultCall,
                            Response.success(
                                response.code(),
                                Result.failure(IOException("Response body is null"))
                            )
                        )
                    }
                } else {
                    callback.onResponse(
                        this@KotlinResultCall, Response.success(Result.failure(HttpException(response)))
                    )
                }
            }
        })
    }

    /**
     * Exceptions thrown by delegate.execute are not caught here and reach the caller directly,
     * unlike in enqueue.
     */
    override fun execute(): Response<Result<Any>> {
        val response = delegate.execute()
        val body = response.body()
        return Response.success(
            when {
                !response.isSuccessful -> Result.failure(HttpException(response))
                body == null -> Result.failure(IOException("Response body is null"))
                else -> Result.success(body)
            }
        )
    }

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * The delegate is cloned as well, because a Retrofit call can run only once and the copy needs
     * a fresh one.
     */
    override fun clone(): Call<Result<Any>> {
        return KotlinResultCall(delegate.clone(), retrofit)
    }

}
