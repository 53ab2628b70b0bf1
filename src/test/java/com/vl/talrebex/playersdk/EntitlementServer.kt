package com.vl.talrebex.playersdk

import android.content.Context
import android.os.Looper
import com.vl.talrebex.playersdk.utils.VLUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's entitlement, token and beacon services for tests, answering from the request: a video
 * id in [entitled] gets a playable answer whose stream (and captions) this server also serves,
 * any other id is refused with a 401. It listens on [port] (0: a free one).
 */
class EntitlementServer(private val context: Context, private val entitled: Set<String>, port: Int = 0) {
    val server = MockWebServer()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val paths get() = requests.map { it.requestUrl!!.encodedPath }

    private val media = context.resources.openRawResource(R.raw.dummy_video).readBytes()

    private fun captions(id: String) = listOf("en", "es").joinToString(",") {
        """{"format":"srt","language":"$it","url":"${server.url("/cc/$id.$it.srt")}"}"""
    }

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val url = request.requestUrl!!
                val path = url.encodedPath
                return when {
                    path.endsWith("/video") -> {
                        val id = url.queryParameter("id")!!
                        if (id in entitled) MockResponse().setBody(
                            """{"playable":true,"id":"$id","video":{"id":"$id","gist":{"id":"$id","title":"Title $id"},
                               "closedCaptions":[${captions(id)}],
                               "streamingInfo":{"videoAssets":{"mpeg":[{"url":"${server.url("/media/$id.mp4")}"}]}}}}"""
                        ) else MockResponse().setResponseCode(401).setBody(
                            """{"errorCode":"NOT_ENTITLED","errorMessage":"No entitlement for $id"}"""
                        )
                    }
                    path.endsWith("/identity/anonymous-token") -> {
                        val key = request.getHeader("x-api-key")
                        if (key.isNullOrEmpty()) MockResponse().setResponseCode(403)
                        else MockResponse().setBody("""{"authorizationToken":"anon-$key-${url.queryParameter("limit")}"}""")
                    }
                    path.startsWith("/media/") -> MockResponse()
                        .setHeader("Content-Type", "video/mp4").setBody(Buffer().write(media))
                    path.startsWith("/cc/") -> MockResponse().setBody(
                        "1\n00:00:00,000 --> 00:00:01,000\n${path.substringAfterLast('/')}\n"
                    )
                    else -> MockResponse().setResponseCode(204)
                }
            }
        }
        server.start(port)
    }

    /** Points the SDK at this server, as the host app's configuration does, and stores a site token. */
    fun configureSdk() {
        val config = VLPlayerSDKKit.SDKConfig.Builder(context)
            .baseURL(server.url("/api").toString().trimEnd('/'))
            .beaconURL(server.url("/beacon").toString())
            .build()
        VLPlayerSDKKit().init(config)
        VLUtils.setSiteToken(context, "site-token")
    }

    fun shutdown() = server.shutdown()

    /** Runs the main looper (and the real threads behind it) until [condition] holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; asked $paths" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
