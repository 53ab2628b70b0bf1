package com.cylara

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import audio.idleMainUntil
import com.cylara.fragments.FrontFragment
import com.cylara.injection.AppModule
import com.cylara.views.EmbedLiveView
import com.sky.core.player.sdk.core.PcmHlsStream
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A front's live tile plays its channel from the app's start: the core player asks the playout service (a local server) for its stream. */
@RunWith(RobolectricTestRunner::class)
class FrontLiveVideoTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    private val stream = PcmHlsStream(live = true)
    /** The playout requests the server was sent: their path and body. */
    private val playouts = Collections.synchronizedList(mutableListOf<Pair<String, JSONObject>>())

    /**
     * A debug build (whose local feature overrides count) whose core player's full-screen check gets
     * the activity's display, which only an activity context answers; the host starts in it.
     */
    @get:Rule
    val host: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
            System.setProperty("robolectric.createActivityContexts", "true")
        }

        override fun after() {
            context.applicationInfo.flags = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
            context.getSharedPreferences("RuntimeFeatureFlags", Context.MODE_PRIVATE).edit().clear().commit()
            System.clearProperty("robolectric.createActivityContexts")
        }
    }).around(OlderScreensApi(server))

    /** Opens the live front, whose one module is the News Now channel's tile, with the playout service on the server; gives its list. */
    private fun openLiveFront(): RecyclerView {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (val path = request.requestUrl!!.encodedPath) {
                "/curation/mobile/discover" -> MockResponse().setBody("""{"data":[{"id":"news/live","header":"Live","items":[]}]}""")
                "/news/live" -> MockResponse().setBody(
                    """{"data":[{"type":"LiveVideoEmbed","id":"live-1","item":{"headline":"News Now","serviceKey":"news-now","isAuth":false,"autoplay":true}}]}"""
                )
                "/play/live" -> {
                    playouts += path to JSONObject(request.body.readUtf8())
                    MockResponse().setBody("""{"streamUrl":"${server.url("/live/index.m3u8")}"}""")
                }
                else -> stream.dispatcher.dispatch(request)
            }
        }
        AppModule.sharedPreferences.edit().putString("playout_base_url", server.url("/").toString()).commit()
        val activity = openDiscoverAndTap("Live")
        awaitMain { (activity.supportFragmentManager.fragments.lastOrNull() as? FrontFragment)?.recyclerview?.adapter != null }
        return (activity.supportFragmentManager.fragments.last() as FrontFragment).recyclerview!!
    }

    @Test
    fun aFrontsLiveTilePlaysItsChannelAsThePlayoutServiceAnswers() {
        val list = openLiveFront()
        assertEquals(listOf("News Now"), list.shownTexts())

        fun video() = list.findViewById<android.view.ViewGroup>(R.id.pip_container)?.getChildAt(2) as? EmbedLiveView
        idleMainUntil("the channel plays") { video()?.let { it.isLoaded() && it.keepScreenOn } == true }
        assertEquals("/play/live", playouts.single().first)
        assertEquals("news-now", playouts.single().second.getString("contentId"))
    }

    @Test
    fun withTheLiveVideoFlagTurnedOffAFrontShowsNoLiveTile() {
        context.getSharedPreferences("RuntimeFeatureFlags", Context.MODE_PRIVATE).edit().putBoolean("live-video-embed", false).commit()
        val list = openLiveFront()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(emptyList<Pair<String, JSONObject>>(), playouts)
    }
}
