/*
 * Sends HTTP requests through a client derived from the injected OkHttp client and reports results
 * through callbacks instead of return values. call builds the request with createRequest, runs it
 * synchronously on the IO dispatcher inside a timeout, and passes the response to handleResponse.
 * The request timeout travels as a TIMEOUT header, which the interceptor reads and removes before
 * sending. Failures are reported through onError, while cancellation is rethrown.
 */
package com.sky.core.player.sdk.addon.networkLayer

import com.google.gson.GsonBuilder
import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.serialization.NativeStream
import com.sky.core.player.sdk.addon.networkLayer.NetworkApi.OnSuccessGuardedTask
import io.ktor.http.HttpMethod
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

class NativeNetworkApi(kodein: DI) : NetworkApi {
    internal val okHttpClient: OkHttpClient

    private val deviceContext: DeviceContext by kodein.instance()

    init {
        val okHttpBuilder = kodein.direct.instance<OkHttpClient>().newBuilder()
        okHttpBuilder.followRedirects(true)

        // Applies the per-request connect timeout carried in the TIMEOUT header and strips the header
        okHttpBuilder.addInterceptor { chain ->
            val request = chain.request()
            // The value must parse as an Int number of milliseconds. Requests without the header
            // keep the client's default connect timeout.
            request.header("TIMEOUT")?.let {
                chain.withConnectTimeout(it.toInt(), TimeUnit.MILLISECONDS)
                    .proceed(request.newBuilder().removeHeader("TIMEOUT").build())
            } ?: chain.proceed(request)
        }

        okHttpClient = okHttpBuilder.build()
    }

    private fun appendRequestParameters(
        parameters: Map<*, Any?>,
        urlBuilder: okhttp3.HttpUrl.Builder
    ) {
        // Null values become empty query values, so {"a": null, "b": 2} adds a with an empty value
        // and b=2. Keys are cast to String.
        parameters
            .mapValues { (_, value) -> value?.toString() ?: "" }
            .forEach { (key, value) -> urlBuilder.addQueryParameter(key as String, value) }
    }

    internal fun createRequest(request: Request): okhttp3.Request {
        // The timeout is written here only so the interceptor from init can apply it as the
        // connect timeout.
        val headers = Headers.Builder()
            .add(HEADER_TIMEOUT, request.timeout.toString())
            .add(HEADER_USER_AGENT, deviceContext.userAgent)
            .build()

        return okhttp3.Request.Builder()
            .headers(headers)
            .let { builder ->
                when (request.httpMethod) {
                    HttpMethod.Post -> {
                        // POST sends the parameters as a JSON body. HTML escaping is off, so
                        // characters such as < and = stay literal. A null map is serialised as the
                        // JSON text null.
                        val gson = GsonBuilder().disableHtmlEscaping().create()
                        val json = gson.toJson(request.parameters)
                        val body = json.toRequestBody(CONTENT_TYPE_APPLICATION_JSON.toMediaType())
                        builder.url(request.url).post(body)
                    }
                    else -> {
                        // Every method other than POST is sent as GET, with the parameters in the
                        // query string. An unparsable URL throws here, and call reports that
                        // through onError.
                        val urlBuilder = request.url.toHttpUrl().newBuilder()
                        request.parameters?.let { appendRequestParameters(it, urlBuilder) }
                        builder.get().url(urlBuilder.build())
                    }
                }
            }
            .build()
    }

    internal fun handleResponse(
        response: Response,
        onSuccess: OnSuccessGuardedTask?,
        onError: ((NetworkApiException) -> Unit)?
    ) {
        response.use {
            // A 204 skips the body and gives the success task an empty stream. An exception from
            // the task comes back as a value and goes to onError.
            if (response.code == 204) {
                onSuccess?.invoke(NativeStream.emptyStream())?.let { error -> onError?.invoke(error) }
            } else if (response.isSuccessful) {
                response.body.use { responseBody ->
                    val nativeStream = if (responseBody != null) {
                        // The body stream is buffered and passed with its declared length, which
                        // is -1 when unknown. The stream is closed once the task returns, so the
                        // task must read it before returning.
                        NativeStream(responseBody.contentLength(), responseBody.byteStream().buffered(4096))
                    } else {
                        NativeStream.emptyStream()
                    }
                    onSuccess?.invoke(nativeStream)?.let { error -> onError?.invoke(error) }
                    nativeStream.close()
                }
            } else {
                // Non-2xx responses read the whole body as text, or use an empty string, and
                // report it with the status code.
                val errorData = response.body?.use { it.string() } ?: ""
                onError?.invoke(NetworkApiException(errorData, response.code))
            }
        }
    }

    // Uses OkHttp 3 synchronous Call API to make network request and coroutine suspendCancellableCoroutine
    // to support coroutine framework.
    override suspend fun call(
        request: Request,
        onSuccessFailableCallback: OnSuccessGuardedTask?,
        onError: ((NetworkApiException) -> Unit)?
    ) {
        try {
            // withTimeout bounds the whole call, while the header bounds only the connect phase.
            withTimeout(request.timeout) {
                withContext(Dispatchers.IO) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val call = okHttpClient.newCall(createRequest(request))

                        // Cancellation from the timeout or the caller cancels the blocking OkHttp
                        // call, which makes execute throw.
                        continuation.invokeOnCancellation { call.cancel() }
                        val response: Response
                        try {
                            response = call.execute()
                        } catch (throwable: Exception) {
                            if (!continuation.isCancelled) {
                                runCatching { call.cancel() }
                                continuation.resumeWithException(throwable)
                            }
                            return@suspendCancellableCoroutine
                        }

                        // The callbacks run here on the IO thread, before call returns. A late
                        // response after cancellation is closed unread so its connection is
                        // released.
                        if (!continuation.isCancelled) {
                            continuation.resume(Unit)
                            handleResponse(response, onSuccessFailableCallback, onError)
                        } else {
                            response.close()
                        }
                    }
                }
            }
        } catch (e: SocketTimeoutException) {
            onError?.invoke(NetworkApiTimeoutException(e.message ?: e.toString()))
        } catch (e: TimeoutCancellationException) {
            onError?.invoke(NetworkApiTimeoutException(e.message ?: e.toString()))
        } catch (e: CancellationException) {
            // propagate the CancellationException here in order to cancel the coroutine
            throw e
        } catch (e: Exception) {
            onError?.invoke(NetworkApiException(e.message ?: e.toString(), null))
        }
    }

    private companion object {
        private const val CONTENT_TYPE_APPLICATION_JSON: String = "application/json; charset=utf-8"
        private const val HEADER_TIMEOUT: String = "TIMEOUT"
        private const val HEADER_USER_AGENT: String = "User-Agent"
    }
}
