/*
 * Builds Retrofit services against one fixed base URL, each with a new OkHttp client whose
 * interceptors turn transport failures and 5xx replies into plain responses.
 * getBaseRetrofitService joins the Retrofit builder with that client. The builder chooses XML or
 * JSON conversion per annotation and adds a coroutine adapter. Callers, such as BaseRepository,
 * therefore see network faults as non-successful status codes, not exceptions.
 */
package com.vl.talrebex.playersdk.module.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import com.google.gson.GsonBuilder
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

open class BaseAPI {

    /**
     * Lenient, so JSON that strict Gson would reject can still be read.
     */
    private val gsonLenientObj = GsonBuilder().setLenient().create()

    /**
     * Used when no server reply exists. It keeps the original request and gives the chosen code
     * and message with an empty text body.
     */
    private fun createErrorResponse(request: Request, code: Int, message: String): Response {
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(code)
            .message(message)
            .body("".toResponseBody("text/plain".toMediaType()))
            .build()
    }

    private fun getBaseOkHttpClient(): OkHttpClient {
        // Each timeout is 20 seconds; a read past it raises SocketTimeoutException, which the
        // interceptor maps to 504.
        val newHttpClient = OkHttpClient.Builder().apply {
          connectTimeout(20L, TimeUnit.SECONDS)
          readTimeout(20L, TimeUnit.SECONDS)
          writeTimeout(20L, TimeUnit.SECONDS)
          // Zero idle connections kept, so every request opens a fresh connection (OkHttp needs a
          // keep-alive above zero even then).
          connectionPool(ConnectionPool(0, 1, TimeUnit.MINUTES))
          // Both provider methods return noOpInterceptor, so two copies are chained and the outer
          // one wraps the inner one's result.
          addInterceptor(provideCurlInterceptor())
          addInterceptor(provideLoggingInterceptor())
        }
        
        return newHttpClient.build()
    }

    // Turns network failures and 5xx responses into synthetic responses instead of throwing.
    private fun noOpInterceptor(): Interceptor {
        return Interceptor { chain ->
            try {
                val response = chain.proceed(chain.request())
                // An empty gzip-marked body loses its Content-Encoding header and is passed on as
                // plain content.
                if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true) &&
                    response.body?.contentLength() == 0L
                ) {
                    return@Interceptor response.newBuilder().removeHeader("Content-Encoding").build()
                }
                // A 5xx keeps its code and message, but its body is closed and replaced with an
                // empty one. For example, a 502 with an HTML page arrives as a 502 with no
                // content.
                if (response.code in 500..599) {
                    response.close()
                    return@Interceptor response.newBuilder()
                        .body("".toResponseBody("text/plain".toMediaType()))
                        .build()
                }
                response
            } catch (e: UnknownHostException) {
                createErrorResponse(chain.request(), 503, "Unable to resolve host: ${e.message}")
            } catch (e: SocketTimeoutException) {
                createErrorResponse(chain.request(), 504, "Request timed out: ${e.message}")
            } catch (e: ConnectException) {
                createErrorResponse(chain.request(), 503, "Connection failed: ${e.message}")
            } catch (e: IOException) {
                createErrorResponse(chain.request(), 503, "Network error: ${e.message}")
            } catch (e: Exception) {
                createErrorResponse(chain.request(), 500, "Request failed: ${e.message}")
            }
        }
    }

    private fun provideCurlInterceptor(): Interceptor {
        return noOpInterceptor()
    }

    private fun provideLoggingInterceptor(): Interceptor {
        return noOpInterceptor()
    }



    private fun getBaseRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder().apply {
            // SimpleXml is registered under the Xml annotation and lenient Gson under Json.
            addConverterFactory(
                AnnotatedConverterFactory.Builder()
                    .add(AnnotatedConverterFactory.Xml::class.java, SimpleXmlConverterFactory.create())
                    .add(AnnotatedConverterFactory.Json::class.java, GsonConverterFactory.create(gsonLenientObj))
                    .build()
            )

            addCallAdapterFactory(CoroutineCallAdapterFactory())

            baseUrl(BASE_URL)
        }
    }

    
    /**
     * Each call builds a new client and Retrofit instance before creating the interface proxy.
     */
    fun <T: Any> getBaseRetrofitService(service: Class<T>): T {
        return getBaseRetrofitBuilder().apply {
          client(getBaseOkHttpClient())
        }.build().create(service)
    }

    companion object {

      var USER_AGENT: String? = System.getProperty("http.agent")

        private const val BASE_URL = "https://www.streamingplatform.example/"

    }
}
