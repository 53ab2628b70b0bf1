/*
 * Fetches a remote configuration over HTTP through a caching OkHttpClient, deserializes it with
 * Gson and rejects it if any @Required property is null. fetchConfiguration builds the URL from
 * the settings and hands the request to doFetch. doFetch sends a 200 response to handleHappyPath
 * and any other status to handleUnhappyPaths, and turns I/O failures into
 * RemoteConfigurationException subtypes.
 */
package com.sky.core.player.sdk.remoteconfiguration

import com.google.gson.Gson
import com.sky.core.player.sdk.core.CoreSDK
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.RemoteConfigSettings
import com.sky.core.player.sdk.remoteconfiguration.exception.RemoteConfigurationException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.UnknownHostException
import kotlin.reflect.KProperty1
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class RemoteConfigurationServiceImpl(
    private val cachingOkHttpClient: OkHttpClient,
    private val gson: Gson,
    private val remoteConfigSettings: RemoteConfigSettings?,
) : RemoteConfigurationService {

    /**
     * Only one fetch runs at a time on each instance, so a forced refetch cannot overlap a normal
     * one.
     */
    @Synchronized
    override fun fetchConfiguration(forceRefetch: Boolean): RemoteConfiguration? {
        // With no settings this returns null instead of throwing.
        val settings = remoteConfigSettings ?: return null
        val requestBuilder = Request.Builder()
        if (forceRefetch) {
            // noCache makes the cache check with the server rather than serve a stored response.
            requestBuilder.cacheControl(CacheControl.Builder().noCache().build())
        }

        val s = "${settings.scheme.raw}://${settings.hostname}:${settings.port}$ENDPOINT"

        val request = try {
            requestBuilder.url(s).build()
        } catch (e: RuntimeException) {
            CvLog.w(TAG, e) { "URI was malformed: $s" }
            throw RemoteConfigurationException.Malformed(RemoteConfiguration.Source.REMOTE, e, ENDPOINT)
        }

        return doFetch(request)
    }

    private fun doFetch(request: Request): RemoteConfiguration = @Suppress("TooGenericExceptionCaught") try {
        // We don't care about closing the response body if we never get it!
        cachingOkHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful || (response.code != 200 && response.code != 304)) {
                handleUnhappyPaths(response)
            } else {
                handleHappyPath(response)
            }
        }
    } catch (e: InterruptedIOException) {
        CvLog.w(TAG, e) { "Config request timed out after ${cachingOkHttpClient.connectTimeoutMillis}ms" }
        throw RemoteConfigurationException.Timeout(e, ENDPOINT)
    } catch (e: UnknownHostException) {
        CvLog.w(TAG, e) { "URI was malformed" }
        throw RemoteConfigurationException.Malformed(RemoteConfiguration.Source.REMOTE, e, ENDPOINT)
    } catch (e: IOException) {
        CvLog.w(TAG, e) { "Config request failed" }
        throw RemoteConfigurationException.Unknown(RemoteConfiguration.Source.REMOTE, httpStatusCode = null, cause = e, path = ENDPOINT)
    } catch (e: RemoteConfigurationException) {
        CvLog.w(TAG, e) { "Failed to parse RemoteConfiguration" }
        throw e
    }

    private fun handleHappyPath(r: Response): RemoteConfiguration {
        // A null body becomes an Empty exception carrying the status code.
        return r.body?.let {
            val deserialized = RemoteConfiguration.deserialize(
                gson,
                it.byteStream(),
                RemoteConfiguration.Source.REMOTE,
                ENDPOINT,
                r.code
            )
            deserialized.validate(r.code)
            deserialized
        }
            ?: throw RemoteConfigurationException.Empty(RemoteConfiguration.Source.REMOTE, r.code, null, path = ENDPOINT)
    }

    private fun handleUnhappyPaths(r: Response): Nothing {
        // Codes of 400 and above are logged as errors and other codes as warnings. Both cases then
        // throw, so the function never returns.
        if (r.code >= 400) {
            CvLog.e(TAG) { "Service responded with HTTP ${r.code}, returning null" }
        } else {
            CvLog.w(TAG) { "Something weird happened: HTTP ${r.code}" }
        }
        throw RemoteConfigurationException.UnexpectedResponse(r.code, ENDPOINT)
    }

    // Throws if any member annotated with @Required is null on the deserialized instance
    private fun RemoteConfiguration.validate(code: Int) {
        // Walks every member of the runtime class and reads each one marked @Required, which is
        // visible because the annotation has runtime retention. The first null value found stops
        // validation with Invalid.
        this::class.members.forEach { property ->
            @Suppress("UNCHECKED_CAST")
            if (property.annotations.any { it is Required } &&
                (property as KProperty1<RemoteConfiguration, *>).get(this) == null
            ) {
                throw RemoteConfigurationException.Invalid(
                    RemoteConfiguration.Source.REMOTE,
                    code,
                    NullPointerException("${property.name} is missing or null"),
                    ENDPOINT
                )
            }
        }
    }

    private companion object {
        private const val TAG = "RemoteConfigurationService"
        /**
         * Computed once when the companion is initialized, so the SDK version is fixed for the
         * life of the process.
         */
        private val ENDPOINT = "/android/${CoreSDK.version()}/configuration.json"
    }
}
