/*
 * Two checks on the SDK's debug features. First, a raw VOD session started with its debug view
 * visible must report device health samples through its session listener and show the debug view
 * inside the captured video view. Second, a chart view drawn onto a Canvas that records each
 * drawText call must draw its legend in its series' colour.
 */
package com.sky.core.player.sdk.core

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.test.core.app.ApplicationProvider
import audio.idleMainUntil
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.RawSessionItem
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.debug.DebugVideoView
import com.sky.core.player.sdk.debug.chart.ChartData
import com.sky.core.player.sdk.debug.chart.SimpleChartView
import com.sky.core.player.sdk.debug.chart.Style
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.ui.VideoPlayerView
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The debug and stats collectors fed by a playing session: its device health reaches the app, and its debug view shows over the video. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkDebugStatsTest {

    private val server = MockWebServer().apply { dispatcher = PcmHlsStream().dispatcher }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun aPlayingSessionReportsItsDeviceHealthAndShowsItsDebugView() {
        var view: VideoPlayerView? = null
        // coreConfiguration gets samplingMs = 500, and the shown callback keeps the video view so
        // its debug view can be read once the session runs.
        val player = corePlayer(configuration = coreConfiguration(samplingMs = 500)) { view = it }
        val health = mutableListOf<DeviceHealth>()
        player.startSession(
            RawSessionItem(listOf(server.url("/vod/index.m3u8").toString()), PlaybackType.VOD, DrmType.None, null),
            SessionOptions(startWithDebugVideoViewVisible = true),
            sessionEventListener = object : SessionEventListener {
                override fun deviceHealthUpdate(deviceHealth: DeviceHealth) { health += deviceHealth }
            },
        )

        // A sample of the position, the buffer ahead of it and the bandwidth its segments came at.
        idleMainUntil("the playing session's health is sampled") { health.any { it.playbackPosition > 0 && it.bufferHealth > 0 && it.bandwidth > 0 } }
        // Expected VISIBLE because the session options asked to start with the debug video view
        // visible.
        val debug = view!!.getDebugViewView()
        assertEquals(View.VISIBLE, debug.visibility)
        player.endSession()
    }

    /** A debug chart draws each legend in its series' colour, as it draws the series' line. */
    @Test
    fun aDebugChartDrawsItsLegendInItsSeriesColour() {
        val chart = SimpleChartView(ApplicationProvider.getApplicationContext(), null)
        // Laid out at 200 by 100 before drawing, so the chart has a size to draw in.
        chart.layout(0, 0, 200, 100)
        // A single series with colour index 4 and the legend cpu.
        chart.update(listOf(ChartData(100f, floatArrayOf(10f, 20f), Style(colorIndex = 4), legend = "cpu")))
        val legendColours = mutableListOf<Int>()

        // Only drawText is overridden, so only text draws are recorded. Exactly one is expected,
        // the cpu legend.
        chart.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { legendColours += paint.color }
        })

        // COLORS[4] destructures into red, green and blue parts, which Color.rgb packs into the
        // int the legend's paint must hold.
        val (r, g, b) = ChartData.COLORS[4]
        assertEquals(listOf(Color.rgb(r, g, b)), legendColours)
    }
}
