package com.sky.core.player.sdk.core

import android.app.Activity
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.metadata.VodMetadata
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.RawSessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.ovpService.OVPIntegrationProvider
import com.sky.core.player.sdk.playerController.PlayerController
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.sessionController.SessionStatus
import com.sky.core.player.sdk.ui.VideoPlayerView
import okhttp3.OkHttpClient
import org.robolectric.Robolectric

/**
 * A player made through the SDK's entry point (with [platform], [configuration] and [client]), in an activity showing its video view, which
 * [shown] is given; raw items ask the video platform for nothing.
 */
internal fun corePlayer(
    platform: OVPIntegrationProvider = videoPlatform(),
    configuration: Configuration = coreConfiguration(),
    client: OkHttpClient = OkHttpClient(),
    shown: (VideoPlayerView) -> Unit = {},
): PlayerController {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    setUpCoreSdk(platform, configuration, client)
    val view = VideoPlayerView(activity).also { activity.setContentView(it); shown(it) }
    return CoreSDK.get().createPlayerController(view, activity, null)
}

/** What a VOD session of an asset reports: its statuses, its position and its ad breaks' starts and ends. */
internal class AdSession {
    val statuses = mutableListOf<SessionStatus>()
    val breaks = mutableListOf<Pair<String, AdBreakData>>()
    var position = 0L
}

/** Starts a VOD session of the platform's asset [contentId] with [options], listening to its status, position and ad breaks. */
internal fun PlayerController.startAdSession(contentId: String, options: SessionOptions = SessionOptions()) = AdSession().also { session ->
    startSession(
        OvpSessionItem(contentId, assetType = PlaybackType.VOD),
        options,
        SessionMetadata(assetMetadata = VodMetadata(contentID = contentId)),
        sessionEventListener = object : SessionEventListener {
            override fun sessionStatusChanged(status: SessionStatus) { session.statuses += status }
            override fun playbackCurrentTimeChanged(currentTimeInMillis: Long) { session.position = currentTimeInMillis }
        },
        adEventListeners = listOf(object : AdListener {
            override fun onAdBreakStarted(adBreak: AdBreakData) { session.breaks += "start" to adBreak }
            override fun onAdBreakEnded(adBreak: AdBreakData) { session.breaks += "end" to adBreak }
        }),
    )
}

/** Starts a session of the unprotected VOD stream at [url], and gives the statuses it reports. */
internal fun PlayerController.startRawVod(url: String) = mutableListOf<SessionStatus>().also { statuses ->
    startSession(
        RawSessionItem(listOf(url), PlaybackType.VOD, DrmType.None, null),
        SessionOptions(),
        sessionEventListener = object : SessionEventListener {
            override fun sessionStatusChanged(status: SessionStatus) { statuses += status }
        },
    )
}
