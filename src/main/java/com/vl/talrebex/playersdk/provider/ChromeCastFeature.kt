/*
 * Connects a media player view to Google Cast: it obtains the shared CastContext, follows the cast
 * session through a session listener, and loads the player's current stream onto the receiver when
 * a session starts or resumes. Call order matters. init sets the activity and state callback.
 * setUpCastListener must create the session listener before CastContext arrives, or
 * registerSessionListener has nothing to add. setVLPlayer and setupVideoDetails must supply the
 * player and URLs before a session connects. All state lives in this one object, and
 * onCastStateChange gets the active CastSession while the receiver plays and null when casting
 * stops.
 */
package com.vl.talrebex.playersdk.provider

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.Util
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.ModuleUnavailableException
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.images.WebImage
import com.vl.talrebex.playersdk.utils.CastLoadingDialogFragment
import com.vl.talrebex.playersdk.views.VLPlayer
import com.vl.talrebex.playersdk.views.extended.ExpandedControlsActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Holds a single set of cast state for the whole process. Calling init again replaces the
 * activity, callback and state listener, but leaves the session, URLs and session listener as they
 * were.
 */
object ChromeCastFeature {

    /**
     * Keys written into the receiver's custom data. MEDIA_KEY is also read back in loadRemoteMedia
     * to recognise that the receiver already holds this player's item.
     */
    const val MEDIA_KEY: String = "media_key"
    const val PARAM_KEY: String = "param_key"
    const val ITEM_TYPE: String = "item_type"
    /**
     * The ITEM_TYPE value is the app package name with this suffix appended and no separator. For
     * example, "com.example.app" gives "com.example.appitem_type_video".
     */
    const val ITEM_TYPE_VIDEO: String = "item_type_video"
    const val VIDEO_TITLE: String = "video_title"


    /**
     * lateinit, so any method that touches it before init or setUpActivityInstance throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityInstance: FragmentActivity

    internal var vlPlayer: VLPlayer? = null

    /**
     * Set by setupVideoDetails. loadRemoteMedia may overwrite it with mpegCastingURL after a
     * failed load, and it stays that way until setupVideoDetails runs again.
     */
    private var streamingURL: String? = null
    private var mpegCastingURL: String? = null
    private var thumbImageUrl: String? = null
    private var videoTitle: String? = null
    internal var mCastSession: CastSession? = null
    private var mCastStateListener: CastStateListener? = null
    internal var castContext: CastContext? = null
    private var mSessionManagerListener: SessionManagerListener<CastSession>? = null
    /**
     * Receives the current CastSession when the receiver is playing this media, and null when
     * casting ends or fails.
     */
    internal var onCastStateChange: ((Any?) -> Unit)? = null
    private var convivaData: JSONObject? = null
    private var licenseUrl: String? = null
    private var licenseToken: String? = null
    private var loadingDialogFragment: CastLoadingDialogFragment? = null
    internal var mCastLoadingMessage: String? = null

    private var isChromeCastEnable = false

    /**
     * A single background thread handed to CastContext.getSharedInstance for its initialization
     * work.
     */
    private val castExecutor = Executors.newSingleThreadExecutor()
    /**
     * These remember which callback was registered and on which client. The next loadRemoteMedia
     * call can then unregister it from that client even if the session has changed since.
     */
    private var remoteMediaCallback: RemoteMediaClient.Callback? = null
    private var remoteMediaCallbackClient: RemoteMediaClient? = null

    fun init(
        activityInstance: FragmentActivity,
        onCastStateChange: (Any?) -> Unit
    ) {
        this.activityInstance = activityInstance
        this.onCastStateChange = onCastStateChange
        // The state listener does nothing; it is only registered and removed.
        mCastStateListener = CastStateListener { }
        CoroutineScope(Dispatchers.Main).launch {
            // Stays false when the first attempt fails or throws, which triggers the one retry
            // below.
            var castInitSuccess = false
            // Retry CastContext initialization if failure happens
            try {
                // Bridges the Task listeners to the coroutine, so await suspends until either
                // listener fires.
                val loaded = CompletableDeferred<Boolean>()
                CastContext.getSharedInstance(
                    activityInstance,
                    castExecutor
                )
                    .addOnSuccessListener { context ->
                        castContext = context
                        // Picks up any session that is already active before the listeners are
                        // attached.
                        mCastSession = castContext?.sessionManager?.currentCastSession
                        addCastStateListener()
                        registerSessionListener()
                        loaded.complete(true)
                    }
                    .addOnFailureListener { e ->
                        Log.e("Chromecast ", "CastError Cast module unavailable, retrying...", e)
                        loaded.complete(false)
                    }
                // This is set once the task completes. The retry below runs only after a failure
                // and the 5000 ms delay.
                castInitSuccess = loaded.await()
                if (!castInitSuccess) kotlinx.coroutines.delay(5000)
            } catch (e: ModuleUnavailableException) {
                Log.e("Chromecast ", "CastError Cast module unavailable, retrying...", e)
                kotlinx.coroutines.delay(5000)
            }
            // There is only one retry. It has no failure listener and nothing awaits it, so a
            // second failure is logged only if getSharedInstance throws.
            if (!castInitSuccess) {
                // Retry after delay
                try {
                    CastContext.getSharedInstance(
                        activityInstance,
                        castExecutor
                    )
                        .addOnSuccessListener { context ->
                            castContext = context
                            mCastSession =
                                castContext?.sessionManager?.currentCastSession
                            addCastStateListener()
                            registerSessionListener()
                        }
                } catch (e: Exception) {
                    Log.e("Chromecast", "CastError Still failed to load CastContext", e)
                }
            }
        }

    }

    fun setVLPlayer(vlPlayer: VLPlayer) {
        this.vlPlayer = vlPlayer
    }

    /**
     * Returns null when streamingURL is unset or vlPlayer is null. Otherwise it builds a movie
     * MediaInfo whose custom data carries the player's ids, DRM license details, flags and
     * optional signed cookies for the receiver app.
     */
    internal fun buildMediaInfo(vlPlayer: VLPlayer?): MediaInfo? {

        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)

        // A missing title becomes an empty string, so the receiver always gets a KEY_TITLE entry.
        if (videoTitle != null) {
            movieMetadata.putString(MediaMetadata.KEY_TITLE, videoTitle!!)
        } else {
            movieMetadata.putString(MediaMetadata.KEY_TITLE, "")
        }
        if (thumbImageUrl != null) {
            movieMetadata.addImage(WebImage(Uri.parse(thumbImageUrl), 0, 0))
        }

        if (streamingURL != null) {
            val type = Util.inferContentType(Uri.parse("file:///$streamingURL"))
            val videoUrlContentType: String = when (type) {
                0 -> "application/dash+xml"
                1 -> "application/vnd.ms-sstr+xml"
                2 -> "application/x-mpegURL"
                else -> {
                    "video/mp4"
                }
            }

            val customData = JSONObject()
            if (vlPlayer != null) {
                customData.put(MEDIA_KEY, vlPlayer.gistId)
                customData.put(PARAM_KEY, vlPlayer.getpermaLink())
                customData.put(ITEM_TYPE, activityInstance.packageName + ITEM_TYPE_VIDEO)
                // If videoTitle is null, JSONObject.put removes the key rather than storing null,
                // so the receiver finds no VIDEO_TITLE entry.
                customData.put(VIDEO_TITLE, videoTitle)
                // License fields are added only when set, unlike most other keys here, which are
                // always present, some as empty strings.
                if (licenseUrl != null) customData.put("licenseUrl", licenseUrl)
                if (licenseToken != null) customData.put("licenseToken", licenseToken)
                customData.put("isDrmEnabled", vlPlayer.isDRMEnabled)
                customData.put("DVR", vlPlayer.isDVRStreaming)
                customData.put("externalContentId", "")
                customData.put("isFreeVideo", vlPlayer.isFreeVideo)
                customData.put("seriesName", "")
                customData.put("seriesId", "")
                customData.put("totalDuration", vlPlayer.totalDuration)
                customData.put("mediaTitle", vlPlayer.mediaTitle)
                customData.put("mediaImage", vlPlayer.mediaImage)
                customData.put("mediaYear", "")

                // Signed-cookie fields are added only when keyPairIdCookie is non-blank. Policy
                // and Signature are copied as they are; if either is null, put drops that key.
                if (vlPlayer.keyPairIdCookie != null &&
                    !vlPlayer.keyPairIdCookie.isNullOrBlank()
                ) {
                    if (vlPlayer.keyPairIdCookie != null &&
                        !vlPlayer.keyPairIdCookie.isNullOrBlank()
                    ) {
                        if (vlPlayer.keyPairIdCookie != null &&
                            !vlPlayer.keyPairIdCookie.isNullOrBlank()
                        ) {
                            customData.put("isCloudFrontTokenEnabled", "true")
                            customData.put("Key-Pair-Id", vlPlayer.keyPairIdCookie)
                            customData.put("Policy", vlPlayer.policyCookie)
                            customData.put("Signature", vlPlayer.signatureCookie)
                        }
                    }
                }

                if (convivaData != null) {
                    // Only the nested "convivaMetaData" value is forwarded. get throws
                    // JSONException if convivaData lacks that key.
                    customData.put("convivaMetaData", convivaData!!["convivaMetaData"])
                }
                // Tokens and signed cookies are left out of the log
                val logData = JSONObject(customData.toString())
                logData.remove("licenseToken")
                logData.remove("Policy")
                logData.remove("Signature")
                Log.i("Chromecast : ", "$logData")
                // Live streams use STREAM_TYPE_LIVE; everything else uses STREAM_TYPE_BUFFERED.
                var streamType: Int =
                    if (vlPlayer.isLiveStream) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED


                // Rejects any stream type below -1 or above 2 before building.
                if ((-1 > streamType) or (streamType > 2)) {
                    throw IllegalArgumentException("invalid stream type")
                } else {
                    return MediaInfo.Builder(streamingURL!!)
                        .setStreamType(streamType)
                        .setContentType(videoUrlContentType)
                        .setMetadata(movieMetadata)
                        .setStreamDuration(-1L)
                        .setCustomData(customData)
                        .build()
                }
            }
        }
        return null
    }

    /**
     * Does nothing unless both the listener and CastContext exist, so calling it before
     * CastContext has loaded has no effect.
     */
    fun addCastStateListener() {
        mCastStateListener?.let { listener ->
            castContext?.addCastStateListener(listener)
        }
    }

    fun removeCastStateListener() {
        mCastStateListener?.let { listener ->
            castContext?.removeCastStateListener(listener)
        }
    }

    /**
     * Does nothing if setUpCastListener has not run yet. If setUpCastListener runs after
     * CastContext has loaded, this must be called again for session events to arrive.
     */
    fun registerSessionListener() {
        mSessionManagerListener?.let { listener ->
            castContext?.sessionManager?.addSessionManagerListener(listener, CastSession::class.java)
        }
    }

    /**
     * Removes whichever listener setUpCastListener created last, and only once CastContext has
     * loaded.
     */
    fun unregisterSessionListener() {
        Log.d("Chromecast ", "CHECK SESSION unregisterSessionListener")
        mSessionManagerListener?.let { listener ->
            Log.d("Chromecast", "CHECK SESSION$listener")
            castContext?.sessionManager?.removeSessionManagerListener(listener, CastSession::class.java)
        }
    }

    /**
     * Returns false both when there is no session and when the session is disconnected.
     */
    fun isConnected(): Boolean {
        return mCastSession?.isConnected == true
    }

    /**
     * The flag is always stored, but the receiver id is applied only if CastContext has already
     * loaded. A null id falls back to the built-in default value.
     */
    fun setChromeCast(feature: Boolean, receiverId: String?) {
        this.isChromeCastEnable = feature
        castContext?.setReceiverApplicationId(
            receiverId ?: "CC1AD845"
        )
    }

    /**
     * Needs activityInstance to be set first; the button then lists devices from the shared Cast
     * framework.
     */
    fun setUpMediaRouteButton(mediaRouteButton: MediaRouteButton) {
        CastButtonFactory.setUpMediaRouteButton(
            activityInstance,
            mediaRouteButton
        )
    }

    /**
     * Swaps the activity used for the loading dialog, the expanded-controls intents and the route
     * button.
     */
    fun setUpActivityInstance(fragmentActivity: FragmentActivity) {
        this.activityInstance = fragmentActivity
    }

    /**
     * Creates a new session listener on each call, without registering it; registerSessionListener
     * or init's success path must run afterwards. Start and resume successes load the current
     * media with autoplay on. End, start failure and resume failure close the dialog and report
     * null.
     */
    fun setUpCastListener() {
        Log.d("Chromecast", " CHECK SESSION  setUpCastListener")
        mSessionManagerListener = object : SessionManagerListener<CastSession> {
            override fun onSessionEnded(session: CastSession, error: Int) {
                Log.d("Chromecast", "onSessionEnded " + session.isConnected + " " + error)
                onApplicationDisconnected()
            }

            // The new session is stored before loading because loadRemoteMedia reads mCastSession,
            // not this argument.
            private fun onApplicationConnected(castSession: CastSession) {
                dismissLoadingDialog()
                Log.d("Chromecast", "onApplicationConnected " + castSession.isConnected)
                mCastSession = castSession
                loadRemoteMedia(true)
            }

            private fun onApplicationDisconnected() {
                dismissLoadingDialog()
                onCastStateChange?.invoke(null)
            }

            override fun onSessionEnding(session: CastSession) {
                Log.d("Chromecast", "onSessionEnding " + session.sessionId)
            }

            override fun onSessionResumeFailed(session: CastSession, error: Int) {
                Log.d("Chromecast", " onSessionResumeFailed " + error)
                this.onApplicationDisconnected()
            }

            override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
                this.onApplicationConnected(session)
            }

            override fun onSessionResuming(session: CastSession, sessionId: String) {
                Log.d("Chromecast", "onSessionResuming " + session.sessionId)
            }

            override fun onSessionStartFailed(session: CastSession, error: Int) {
                Log.d("Chromecast", "onSessionStartFailed " + error)
                this.onApplicationDisconnected()
            }

            override fun onSessionStarted(session: CastSession, sessionId: String) {
                this.onApplicationConnected(session)
            }

            override fun onSessionStarting(session: CastSession) {
                // If vlPlayer is null, the message becomes null and showLoadingDialog shows
                // nothing unless a dialog is already up.
                mCastLoadingMessage = vlPlayer?.getCastStartingLocalisedText()
                ChromeCastFeature.showLoadingDialog()
                Log.d("Chromecast", "onSessionStarting  showing toast " + session.isConnected)
            }

            override fun onSessionSuspended(session: CastSession, reason: Int) {
                Log.d("Chromecast", "onSessionSuspended " + session.sessionId)
            }
        }
    }

    /**
     * Does nothing without a cast session or a remote media client. Each call replaces the
     * callback registered by the previous call.
     */
    fun loadRemoteMedia(autoPlay: Boolean) {
        mCastSession?.let { session ->
            val remoteMediaClient = session.remoteMediaClient

            remoteMediaClient?.let { client ->
                remoteMediaCallback?.let { remoteMediaCallbackClient?.unregisterCallback(it) }
                // This callback runs on every status update from the receiver.
                client.registerCallback(object : RemoteMediaClient.Callback() {

                    // While the local player still reports playing, each update opens the expanded
                    // controls and, in landscape, also calls fullScreenButtonClick.
                    override fun onStatusUpdated() {
                        val player = vlPlayer
                        if (player != null && player.isPlaying) {
                            dismissLoadingDialog()
                            val intent = Intent(
                                activityInstance,
                                ExpandedControlsActivity::class.java
                            )
                            activityInstance.startActivity(intent)
                            val orientation = activityInstance.resources.configuration.orientation
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                player.fullScreenButtonClick()
                            }
                        }
                        val mediaStatus = client.mediaStatus

                        // Player state 2 reports the session, but only once the receiver has media
                        // info. Player state 5 reports null.
                        when (mediaStatus?.playerState) {
                            2 -> {
                                if (client.mediaInfo != null) {
                                    onCastStateChange?.invoke(mCastSession)
                                }
                            }

                            5 -> {
                                onCastStateChange?.invoke(null)
                            }
                        }
                    }

                    override fun onMediaError(error: MediaError) {
                        Log.d(
                            "Chromecast",
                            "onMediaError"
                                    + error.reason + " "
                                    + error.type + " "
                                    + error.detailedErrorCode + " "
                                    + error
                        )
                    }

                }.also { remoteMediaCallback = it; remoteMediaCallbackClient = client })

                // If the receiver's current item carries this player's gistId under MEDIA_KEY, the
                // media is already loaded there. Only the expanded controls are opened, and no new
                // load is sent.
                val gistId = vlPlayer?.gistId
                if (gistId != null) {
                    val mediaStatus: MediaInfo? = client.mediaInfo
                    mediaStatus?.let {
                        if (gistId == mediaStatus.customData?.optString(MEDIA_KEY, null)) {
                            val intent = Intent(
                                activityInstance,
                                ExpandedControlsActivity::class.java
                            )
                            activityInstance.startActivity(intent)
                            return
                        }
                    }
                }
                // The load below happens only if the player still reports playing after
                // forcePause(false); otherwise nothing is sent to the receiver.
                vlPlayer?.forcePause(false)
                vlPlayer?.takeIf { it.isPlaying }?.let { player ->
                    val mediaInfo: MediaInfo? = buildMediaInfo(player)
                    // The receiver resumes from the local playback position.
                    val currentTime = player.getCurrentTime()
                    val script = MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(autoPlay).setCurrentTime(currentTime).setPlaybackRate(1.0).build()

                    client.load(script).setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {
                        override fun onResult(mediaLoadResult: RemoteMediaClient.MediaChannelResult) {
                            if (mediaLoadResult.status.isSuccess) {

                                onCastStateChange?.invoke(mCastSession)

                            } else {
                                // On failure there is one retry with mpegCastingURL, and only for
                                // non-DRM content with a non-empty fallback URL. For example, a
                                // failed HLS load with an MPEG URL set reloads that URL at the
                                // player's position at that moment.
                                if (!player.isDRMEnabled &&
                                    mpegCastingURL != null &&
                                    mpegCastingURL!!.isNotEmpty()
                                ) {
                                    // Overwrites streamingURL so that buildMediaInfo picks up the
                                    // fallback. It stays in place for later loads too.
                                    streamingURL = mpegCastingURL
                                    val mediaInfo: MediaInfo? = buildMediaInfo(player)
                                    val script =
                                        MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(autoPlay).setCurrentTime(player.getCurrentTime()).setPlaybackRate(1.0).build()

                                    client.load(script)

                                        .setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {

                                            // A failed retry is not reported; onCastStateChange is
                                            // not called.
                                            override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                                                if (result.status.isSuccess) {
                                                    onCastStateChange?.invoke(mCastSession)
                                                }
                                            }
                                        })
                                }
                            }
                        }
                    })
                }

            }

        }
    }


    /**
     * Must run before a session connects, because buildMediaInfo reads these fields when
     * loadRemoteMedia builds its request. A null streamingURL makes buildMediaInfo return null.
     */
    fun setupVideoDetails(
        streamingURL: String?, mpegCastingURL: String?, thumbImageUrl: String?, videoTitle: String?,
        licenseUrl: String?, licenseToken: String?
    ) {
        this@ChromeCastFeature.streamingURL = streamingURL
        this@ChromeCastFeature.mpegCastingURL = mpegCastingURL
        this@ChromeCastFeature.thumbImageUrl = thumbImageUrl
        this@ChromeCastFeature.videoTitle = videoTitle
        this@ChromeCastFeature.licenseUrl = licenseUrl
        this@ChromeCastFeature.licenseToken = licenseToken
    }


    /**
     * Keeps a reference to the caller's object and adds "enabled": true to it, so the caller sees
     * that change. buildMediaInfo later forwards only its "convivaMetaData" entry.
     */
    @Throws(JSONException::class)
    fun setConvivaData(data: JSONObject) {
        convivaData = data
        data.put("enabled", true)
    }

    fun isChromeCastEnable(): Boolean {
        return isChromeCastEnable
    }

    /**
     * Only one dialog exists at a time; nothing happens while a fragment is held. With no loading
     * message no fragment is created, so show is called on null and nothing appears.
     */
    fun showLoadingDialog() {
        val fragmentManager = activityInstance.supportFragmentManager

        if (loadingDialogFragment == null) {
            mCastLoadingMessage?.let {

                loadingDialogFragment = CastLoadingDialogFragment.newInstance(it)
                loadingDialogFragment?.setLoadingText(it)
            }

            loadingDialogFragment?.show(fragmentManager, "loading_dialog")
        }
    }

    /**
     * Clearing the field lets the next showLoadingDialog create a fresh dialog.
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws once the activity state
     * is saved.
     */
    fun dismissLoadingDialog() {
        loadingDialogFragment?.dismissAllowingStateLoss()
        loadingDialogFragment = null
    }

}
