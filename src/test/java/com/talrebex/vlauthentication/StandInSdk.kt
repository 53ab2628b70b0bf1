package com.talrebex.vlauthentication

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.talrebex.vlauthentication.domain.di.NetworkModule
import standin.IdentityStandIn

/**
 * The SDK, started once for the test JVM, with its base URLs pointing at a MockWebServer that
 * answers from the identity / TV-provider stand-in (the SDK's network singletons keep the first
 * base URL they see, so every test shares this one server).
 */
object StandInSdk {
    val standIn = IdentityStandIn()
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val response = standIn.handle(IdentityStandIn.Request(request.method!!, url.encodedPath,
                    url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() },
                    request.headers.toMap(), request.body.readUtf8()))
                return MockResponse().setResponseCode(response.code).setHeader("Content-Type", "application/json").setBody(response.body)
            }
        }
        start()
    }
    val baseUrl: String = server.url("/").toString().trimEnd('/')

    /** Starts the SDK here, once, or again where an app start's bootstrap ([startSiteServer]) pointed it elsewhere. */
    fun start(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (NetworkModule.baseUrl != baseUrl) {
            VLAuthentication.initSDK(app, "standin-key", baseUrl, baseUrl, "eltevio", domainName = "eltevio.standin",
                tveBaseUrl = baseUrl, requestorId = "eltevio", tveProvidersListForFilter = null)
        }
        return app
    }

    /**
     * The same stand-in at the VL auth server address that the app's start bootstraps the SDK from
     * (vl_auth_server_url), for a test class to start before its tests and shut down after them.
     */
    fun startSiteServer(): MockWebServer = MockWebServer().apply { dispatcher = server.dispatcher; start(8082) }

    /** Runs the main looper, a frame at a time on its clock, until [condition] holds, for at most [seconds]. */
    fun await(seconds: Int = 60, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }
}
