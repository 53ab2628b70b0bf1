/*
 * Bridges the app's audio and video players to a cast receiver through the Cast framework's
 * SessionManager and RemoteMediaClient. Session start and resume attach a remote callback and post
 * a connection event, and session end detaches it, tears down state and posts a disconnection
 * event. Receiver status and metadata updates are turned into analytics events, notification
 * play/pause events and calls on registered listeners. Launching video loads the chosen item, then
 * appends the rest of the list to the receiver queue. isConnected, isPlayingAudioStream,
 * isSessionStarted and the current item, playlist and host ids are shared by these paths, and
 * initCastContext must run before any session callback can arrive.
 */
package com.cylara.chromecast

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.images.WebImage
import com.cylara.R
import com.cylara.activities.MainActivity
import com.cylara.analytics.AnalyticsEventTracker
import com.cylara.analytics.AudioPlayerAnalytics
import com.cylara.analytics.ComscoreComponent
import com.cylara.analytics.MediaScreen
import com.cylara.analytics.VideoPlayerAnalytics
import com.cylara.composables.listentab.data.domain.DockedPlayerBusEvent
import com.cylara.image.AIMSDataModel
import com.cylara.image.CloudinaryDataModel
import com.cylara.image.ImageDataModel
import com.cylara.injection.AppModule
import com.cylara.instrumentation.CrashManager
import com.cylara.instrumentation.NBCLog
import com.cylara.model.structures.NBCAudioInfo
import com.cylara.model.structures.VideoInfo
import com.cylara.rx.ReportErrorObserver
import com.cylara.utils.NetworkUtils
import com.cylara.video.isHlsStream
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Suppress("TooGenericExceptionCaught", "SwallowedException", "UnconditionalJumpStatementInLoop")
open class CastManager : VideoPlayerAnalytics, AudioPlayerAnalytics {

    /**
     * Id given to the single English caption track, which setCaptionsEnabled later activates by
     * this same id.
     */
    private val ENGLISH_TRACK_ID = 1

    /**
     * Custom metadata keys written into every loaded item and read back in onMetadataUpdated to
     * learn which item, playlist and host the receiver is playing.
     */
    private val MEDIA_METADATA_KEY_PLAYLIST_ID = "PLAYLISTID"
    private val MEDIA_METADATA_KEY_VIDEO_ID = "VIDEOID"
    private val MEDIA_METADATA_KEY_HOST_ID = "HOSTID"

    private val application: Application = AppModule.application

    /**
     * Set true only when a session starts or resumes, and false when it ends; launch, caption and
     * stop calls do nothing remotely while it is false.
     */
    var isConnected = false
    /**
     * Chooses between the audio and video branches of the analytics and teardown code; set true by
     * launchAudioOnRemote and false by a connected launchVideoOnRemote.
     */
    var isPlayingAudioStream = false
        private set

    private val crashManager: CrashManager = AppModule.crashManager
    private val prefs: SharedPreferences = AppModule.sharedPreferences
    private val eventTracker: AnalyticsEventTracker = AppModule.eventTracker

    private lateinit var sessionManager: SessionManager
    /**
     * Taken from the current cast session on connect; null before that, so every use goes through
     * a safe call.
     */
    protected var remoteMediaClient: RemoteMediaClient? = null

    /**
     * Stored before the connection check in launchAudioOnRemote so audio analytics still have the
     * item once a session connects.
     */
    private var currentAudio: NBCAudioInfo? = null

    /**
     * Last ids reported by the receiver metadata; compared on each update so listeners hear only
     * about changes, and cleared in teardown.
     */
    var currentPlaylistId: String? = null
    var currentItemId: String? = null
    var currentHostId: String? = null

    /**
     * Position reported while a seek is in progress; -1 means none, and any receiver state other
     * than buffering resets it to -1.
     */
    private var pendingSeekPosition = -1

    override val mediaScreen = MediaScreen.CAST

    override val playerName: String
        get() = "Cast"

    override val progress: Long
        get() = getVideoProgress().toLong()

    /**
     * Cached result read by getVideoProgress and the progress property used in analytics events.
     */
    private var videoProgress = 0

    /**
     * The list passed to the last launchVideoOnRemote call, used to map receiver video ids back to
     * VideoInfo objects.
     */
    private var currentVideos: List<VideoInfo.ShortForm>? = null
    /**
     * Resolves the playing video by matching currentItemId against currentVideos, so it is null
     * until a metadata update has named an item from that list.
     */
    override val videoInfo: VideoInfo.ShortForm?
        get() {
            return currentVideos?.find { it.id == currentItemId }
        }

    override val audioInfo: NBCAudioInfo?
        get() {
            return currentAudio
        }

    /**
     * True between a clip load being tracked and its unload, so a new launch can close out the
     * previous clip's analytics first.
     */
    private var isSessionStarted = false

    /**
     * Bound to the looper of the thread that constructs the manager; used to make remote client
     * calls and position reads from that thread.
     */
    internal val handler = Handler()

    /**
     * Callbacks for screens that follow cast state; onMediaStatusChange fires on every receiver
     * status update, onMetadataChange only when the item, playlist or host id changes.
     */
    interface Listener {
        fun onConnected()
        fun onDisconnected()
        fun onMediaStatusChange(status: MediaStatus)
        fun onMetadataChange(videoId: String?, playlistId: String?, hostId: String?)
    }

    /**
     * Receives session lifecycle events from the SessionManager once initCastContext registers it.
     */
    private val sessionManagerListener = object : SessionManagerListener<Session> {
        // Unregisters the remote callback before teardown so no further status updates arrive for
        // the ended session; the event is posted sticky so late subscribers still see the
        // disconnected state.
        override fun onSessionEnded(p0: Session, p1: Int) {
            isConnected = false
            remoteMediaClient?.unregisterCallback(remoteCallback)
            teardown()

            // Post disconnection event to message bus
            AppModule.eventBus.postSticky(DockedPlayerBusEvent.CastConnected(false))
        }

        // Only reachable after initCastContext has assigned sessionManager, since that is where
        // this listener is registered.
        private fun connect() {
            remoteMediaClient = sessionManager.currentCastSession?.remoteMediaClient

            isConnected = true
            remoteMediaClient?.registerCallback(remoteCallback)

            // Post connection event to message bus
            AppModule.eventBus.postSticky(DockedPlayerBusEvent.CastConnected(true))
        }

        override fun onSessionEnding(p0: Session) { }
        override fun onSessionResumeFailed(p0: Session, p1: Int) { }
        // A resumed session reconnects the client but does not notify listeners through
        // onConnected, unlike a newly started one.
        override fun onSessionResumed(p0: Session, p1: Boolean) {
            connect()
        }
        override fun onSessionResuming(p0: Session, p1: String) { }
        override fun onSessionStartFailed(p0: Session, p1: Int) { }
        override fun onSessionStarted(p0: Session, p1: String) {
            connect()
            announceConnectEvent()
        }
        override fun onSessionStarting(p0: Session) { }
        override fun onSessionSuspended(p0: Session, p1: Int) { }
    }

    /**
     * Receives status and metadata changes from the remote player while a session is connected.
     */
    private val remoteCallback = object : RemoteMediaClient.Callback() {
        override fun onAdBreakStatusUpdated() { }
        // Reads the custom keys the launch methods stored; for audio, the video id key holds the
        // stream URL.
        override fun onMetadataUpdated() {

            val mediaInfo = remoteMediaClient?.mediaInfo
            mediaInfo?.metadata?.apply {
                val playlistId = this.getString(MEDIA_METADATA_KEY_PLAYLIST_ID)
                val videoId = this.getString(MEDIA_METADATA_KEY_VIDEO_ID)
                val hostId = this.getString(MEDIA_METADATA_KEY_HOST_ID)

                // Announces before updating the stored ids, so announceMetadataEvent still sees
                // the previous values in the fields while it runs.
                if (playlistId != currentPlaylistId || videoId != currentItemId || hostId != currentHostId) {
                    NBCLog.i("CAST_MANAGER", "Meta data change: $videoId $playlistId $hostId")
                    announceMetadataEvent(videoId, playlistId, hostId)
                    currentItemId = videoId
                    currentPlaylistId = playlistId
                    currentHostId = hostId
                }
            }
        }

        override fun onPreloadStatusUpdated() {

        }

        override fun onQueueStatusUpdated() {

        }

        override fun onSendingRemoteMediaRequest() {

        }

        // Ignores updates with no status object; otherwise every update reaches announceMediaEvent
        // and the listeners.
        override fun onStatusUpdated() {
            val mediaStatus = remoteMediaClient?.mediaStatus
            mediaStatus?.let {
                // A seek keeps the player buffering, so the pending position stays valid only
                // until the state moves on.
                if (mediaStatus.playerState != MediaStatus.PLAYER_STATE_BUFFERING) {
                    pendingSeekPosition = -1
                }
                NBCLog.i("CAST_MANAGER", "Player state change: " + mediaStatus.playerState.toString() + " " + mediaStatus.idleReason.toString())
                announceMediaEvent()
            }
        }
    }

    /**
     * Listeners are called in the order they were added; adding the same listener twice makes it
     * receive each event twice.
     */
    private val listeners = ArrayList<Listener>()

    private fun announceConnectEvent() {
        listeners.forEach {
            it.onConnected()
        }
    }

    private fun announceDisconnectEvent() {
        listeners.forEach {
            it.onDisconnected()
        }
    }

    /**
     * Maps the receiver player state to analytics: playing and paused also post a play/pause event
     * for the audio notification, and idle records an unload.
     */
    private fun announceMediaEvent() {
        val mediaStatus = remoteMediaClient

        // Null when there is no client or status, which falls through to no analytics and no
        // listener calls.
        val playerState = mediaStatus?.mediaStatus?.playerState
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            if (isPlayingAudioStream) {
                audioInfo?.let {
                    // Track analytics
                    eventTracker.trackActionAudioSessionStart(this)
                    eventTracker.trackActionAudioPlay()

                    // Update notification on play state change
                    val playCastedStreamEvent = MainActivity.PlayPauseCastedStream(true)
                    AppModule.eventBus.post(playCastedStreamEvent)
                }
            } else {
                videoInfo?.let {
                    eventTracker.trackStreamingAnalyticsEvent(ComscoreComponent.VideoStreamEventType.PLAY, progress)
                    eventTracker.trackActionClipPlay(it)
                }
            }
        } else if (playerState == MediaStatus.PLAYER_STATE_PAUSED) {
            if (isPlayingAudioStream) {
                audioInfo?.let {
                    // Track analytics
                    eventTracker.trackActionAudioUnload()

                    // Update notification on pause state change
                    val playCastedStreamEvent = MainActivity.PlayPauseCastedStream(false)
                    AppModule.eventBus.post(playCastedStreamEvent)
                }
            } else {
                videoInfo?.let {
                    eventTracker.trackStreamingAnalyticsEvent(ComscoreComponent.VideoStreamEventType.PAUSE, progress)
                    eventTracker.trackActionClipPause(it, mediaScreen)
                }
            }
        } else if (playerState == MediaStatus.PLAYER_STATE_IDLE) {
            if (isPlayingAudioStream) {
                audioInfo?.let {
                    // Track analytics
                    eventTracker.trackActionAudioUnload()
                }
            } else {
                videoInfo?.let {
                    // A finished clip records an end and an unload and closes the clip session.
                    if (mediaStatus?.mediaStatus?.idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                        eventTracker.trackActionClipEnd(it, mediaScreen)
                        eventTracker.trackActionClipUnload(it)
                        isSessionStarted = false
                    } else if (mediaStatus?.mediaStatus?.idleReason != MediaStatus.IDLE_REASON_NONE) {
                        eventTracker.trackActionClipUnload(it)
                        isSessionStarted = false
                    }
                }
            }
        }
        // Listeners get the raw status after the analytics step, whatever the player state.
        listeners.forEach {
            mediaStatus?.mediaStatus?.let { mediaData -> it.onMediaStatusChange(mediaData) }
        }
    }

    /**
     * For video, a metadata change means a new clip, so its load is tracked when the id is found
     * in currentVideos and the clip session is marked started either way.
     */
    private fun announceMetadataEvent(videoId: String?, playlistId: String?, hostId: String?) {
        listeners.forEach {
            it.onMetadataChange(videoId, playlistId, hostId)
        }
        if (!isPlayingAudioStream) {
            val newItem = currentVideos?.find { videoId == it.id }
            newItem?.apply {
                eventTracker.trackActionClipLoad(this@CastManager, newItem)
            }
            isSessionStarted = true
        }
    }

    /**
     * Builds the receiver's MediaInfo with no declared stream type; subtitle tracks are attached
     * only when a list is given.
     */
    internal fun getMediaInfo(url: String, contentType: String?, metaData: MediaMetadata, subtitleTracks: List<MediaTrack>? = null): MediaInfo {
        val contentUrl = url
        val mediaType = contentType
        val media = MediaInfo.Builder(contentUrl)
            .setContentType(mediaType)
            .setStreamType(MediaInfo.STREAM_TYPE_NONE)
            .setMetadata(metaData)
        subtitleTracks?.apply {
            media.setMediaTracks(this)
        }
        return media.build()
    }

    /**
     * When connected, setVideoProgress posts the position read to the handler, so the value
     * returned here is the one stored by an earlier read, or 0 before any read.
     */
    private fun getVideoProgress(): Int {
        setVideoProgress()
        return videoProgress
    }

    /**
     * Start time is given to the queue item in seconds, so 90500 ms becomes 90.5 s.
     */
    internal fun launchMediaItem(mediaInfo: MediaInfo, startTimeMs: Long, vidItems: List<VideoInfo.ShortForm>, itemPosition: Int, playlistId: String?, hostId: String?) {
        val mediaQueueItem = MediaQueueItem.Builder(mediaInfo)
            .setAutoplay(true)
            .setStartTime(startTimeMs / 1000.0)
            .build()

        // Replaces the receiver queue with just this item; the rest of the list is appended only
        // once this load reports success.
        remoteMediaClient?.queueLoad(
            arrayOf(mediaQueueItem), 0,
            MediaStatus.REPEAT_MODE_REPEAT_OFF, JSONObject()
        )?.setResultCallback { result ->
            if (result.status.isSuccess) {
                // Reapplies the stored captions preference to the new media, since the track
                // selection belongs to the loaded item.
                setCaptionsEnabled(prefs.getBoolean("VideoCaptionsEnabled", false))
                loadQueueItems(vidItems, itemPosition, playlistId, hostId)
            }
        }
    }

    /**
     * Rotates the list so the queue continues after the current item and wraps around: with five
     * items and position 2 the appended order is 3, 4, 0, 1; the current item itself is left out.
     */
    @Suppress("UnusedPrivateMember")
    private fun loadQueueItems(vidItems: List<VideoInfo.ShortForm>, itemPosition: Int, playlistId: String?, hostId: String?) {
        // Sort the list so that the remaining videos in the list onward also get loaded up, and wrap around.
        val outList = mutableListOf<VideoInfo.ShortForm>()

        // Use the surrounding items in the list so that the cast queue matches the player queue
        if (itemPosition < vidItems.size - 1) {
            // Skipped when the current item is last, because nothing follows it.
            outList.addAll(vidItems.subList(itemPosition + 1, vidItems.size))
        }
        // Skipped when the current item is first, because nothing precedes it.
        if (itemPosition > 0) {
            outList.addAll(vidItems.subList(0, itemPosition))
        }

        // URL redirects are resolved on the io scheduler, one network lookup per item; items
        // without a content source produce no queue item.
        Observable.from(outList).observeOn(Schedulers.io()).flatMap { vidItem ->
            val url: String? = vidItem.contentSrc
            if (url != null) {
                val mediaMetaData = mediaMetadataForVideo(vidItem, playlistId, hostId)
                val tracks = subtitleTracksForVideo(vidItem)
                val dataUrl = NetworkUtils.getRedirectedUrl(url, true)
                NBCLog.i("CAST_MANAGER", "Load url original: $url")
                NBCLog.i("CAST_MANAGER", "Load url redirected: $dataUrl")
                // The MIME type is chosen from the redirected URL, so a redirect to an HLS
                // playlist is loaded as HLS.
                val mimeType = if (Uri.parse(dataUrl).isHlsStream()) {
                    NBCLog.i("CAST_MANAGER", "Load HLS $dataUrl")
                    "application/x-mpegURL"
                } else {
                    NBCLog.i("CAST_MANAGER", "Load SD mp4 $dataUrl")
                    "video/mp4"
                }
                val mediaInfo = getMediaInfo(dataUrl, mimeType, mediaMetaData, tracks)
                val mediaQueueItem = MediaQueueItem.Builder(mediaInfo)
                    .setAutoplay(true)
                    .build()

                return@flatMap Observable.just(mediaQueueItem)
            }
            return@flatMap null
        }.subscribe(
            ReportErrorObserver("CastManager: populatequeue") {
                // Call the remote media client from the main thread or things get broked.
                handler.post {
                    remoteMediaClient?.queueAppendItem(it, JSONObject())
                }
            }
        )
    }

    /**
     * Every video is tagged as a movie and carries the custom playlist, video and host keys; null
     * playlist and host ids are stored as empty strings.
     */
    private fun mediaMetadataForVideo(vidItem: VideoInfo.ShortForm, playlistId: String?, hostId: String?): MediaMetadata {
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)

        // Artwork is requested square, with both sides from the cast_art_size resource, and
        // skipped when the thumbnail is empty.
        vidItem.thumbnail?.apply {
            if (!vidItem.thumbnail.isNullOrEmpty()) {
                val pictureUrl = ImageDataModel(vidItem.thumbnail)
                mediaMetadata.addImage(
                    WebImage(
                    Uri.parse(pictureUrl.buildUrl(
                        application.resources.getInteger(R.integer.cast_art_size),
                        application.resources.getInteger(R.integer.cast_art_size),
                        AIMSDataModel.AIMSMode.SMART_T_CROP,
                        CloudinaryDataModel.CloudinaryCrop.APPS_1X1)))
                )
            }
        }

        mediaMetadata.putString(MediaMetadata.KEY_TITLE, vidItem.title ?: "")
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, vidItem.summary ?: "")
        mediaMetadata.putString(MEDIA_METADATA_KEY_PLAYLIST_ID, playlistId ?: "")
        // The video id written here is what onMetadataUpdated later compares against
        // currentItemId.
        mediaMetadata.putString(MEDIA_METADATA_KEY_VIDEO_ID, vidItem.id)
        mediaMetadata.putString(MEDIA_METADATA_KEY_HOST_ID, hostId ?: "")
        return mediaMetadata
    }

    /**
     * Chooses between the pending seek position, the receiver position and zero.
     */
    private fun setVideoProgress() {
        // If we're seeking, use the position we're seeking to
        var progress = pendingSeekPosition
        // Values below 1, including the -1 marker and 0, count as no pending seek.
        if (progress < 1) {
            // otherwise get the approximate stream position if available
            if (isConnected) {
                // Read the stream position on the handler's thread
                handler.post {
                    videoProgress = remoteMediaClient?.approximateStreamPosition?.toInt() ?: 0
                }
                return
            }
            // Otherwise we're disconnected, so assume 0 seconds
            progress = 0
        }
        videoProgress = progress
    }

    /**
     * Returns an empty list when the video has no VTT URL, so the item loads with no text tracks.
     */
    private fun subtitleTracksForVideo(vidItem: VideoInfo.ShortForm): MutableList<MediaTrack> {
        // Check if we have a vtt file available for this video
        val tracks: MutableList<MediaTrack> = mutableListOf()

        // Without a track the captions call in launchMediaItem refers to a missing id.
        if (vidItem.vttUrl == null) {
            return tracks
        }

        val englishSubtitleTrack =
            MediaTrack.Builder(ENGLISH_TRACK_ID.toLong(), MediaTrack.TYPE_TEXT)
            .setName("English Subtitle")
            .setSubtype(MediaTrack.SUBTYPE_CAPTIONS)
            .setContentId(vidItem.vttUrl)
            .setLanguage("en-US")
            .build()

        tracks.add(englishSubtitleTrack)

        return tracks
    }

    /**
     * Returns the result of the list add, which is true for an ArrayList.
     */
    fun addListener(listener: Listener): Boolean {
        return listeners.add(listener)
    }

    /**
     * Leaves the button unconfigured when Google Play services is not available.
     */
    fun associateWithButton(castButton: MediaRouteButton) {
        if (!isCastSupported()) {
            return
        }

        NBCLog.d("CAST_MANAGER", "setupChromeCast")
        CastButtonFactory.setUpMediaRouteButton(application, castButton)
    }

    /**
     * Builds a route chooser dialog limited to devices that support remote playback.
     */
    fun getChooserDialogFragment(): Fragment {
        // Select route category
        val mediaRouteSelector = MediaRouteSelector.Builder()
            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
            .build()

        val mediaRouteChooserDialogFragment =
            MediaRouteDialogFactory.getDefault().onCreateChooserDialogFragment()

        mediaRouteChooserDialogFragment.setRouteSelector(mediaRouteSelector)
        return mediaRouteChooserDialogFragment
    }

    /**
     * Must run before any cast session is expected; it is where sessionManager is assigned and the
     * session listener is attached.
     */
    fun initCastContext(context: Context) {
        if (!isCastSupported()) {
            return
        }

        try {
            val castContext = CastContext.getSharedInstance(context)
            sessionManager = castContext.sessionManager
            // Removing before adding keeps repeated calls from registering the listener more than
            // once.
            sessionManager.removeSessionManagerListener(sessionManagerListener)
            sessionManager.addSessionManagerListener(sessionManagerListener)
        } catch (e: Exception) {
            crashManager.reportNonfatal(e, "initCastContext")
        }
    }

    /**
     * Cast support here means only that Google Play services reports SUCCESS for this application.
     */
    fun isCastSupported(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val services = googleApiAvailability.isGooglePlayServicesAvailable(application)

        return (services == ConnectionResult.SUCCESS)
    }

    /**
     * Closes any open video clip session before switching to audio; the current audio is stored
     * even when disconnected, but nothing is sent to the receiver then.
     */
    fun launchAudioOnRemote(audioData: NBCAudioInfo, imageUrl: String?) {

        // Stop video stream notification if it is active
        if (isSessionStarted) {
            videoInfo?.let {
                eventTracker.trackActionClipUnload(it)
                isSessionStarted = false
            }

            // Tell the service to load its own notification
            AppModule.eventBus.postSticky(DockedPlayerBusEvent.Start)
        }

        currentAudio = audioData

        // No session means no remote client, so the rest only runs while connected.
        if (!isConnected) {
            return
        }

        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, audioData.title ?: "")
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, audioData.description ?: "")
        mediaMetadata.putString(MEDIA_METADATA_KEY_PLAYLIST_ID, "")
        // The stream URL stands in the video id slot, so metadata updates for audio report it as
        // the video id.
        mediaMetadata.putString(MEDIA_METADATA_KEY_VIDEO_ID, audioData.streamUrl ?: "")
        mediaMetadata.putString(MEDIA_METADATA_KEY_HOST_ID, "")
        val pictureUrl = ImageDataModel(imageUrl)
        mediaMetadata.addImage(WebImage(
            Uri.parse(pictureUrl.buildUrl(
                application.resources.getInteger(R.integer.cast_art_size),
                application.resources.getInteger(R.integer.cast_art_size),
                AIMSDataModel.AIMSMode.SMART_T_CROP,
                CloudinaryDataModel.CloudinaryCrop.APPS_1X1)))
        )

        // Set before the asynchronous redirect resolves, so status updates during the load already
        // take the audio branch.
        isPlayingAudioStream = true
        audioData.streamUrl?.let {
            NetworkUtils.rxGetRedirectedUrl(it, true).observeOn(AndroidSchedulers.mainThread()).subscribe(ReportErrorObserver("CastManager: launchAudioOnRemote") { url: String ->
                val mediaInfo = remoteMediaClient?.run {
                    getMediaInfo(url, "audio/mpeg", mediaMetadata)
                } ?: return@ReportErrorObserver

                val mediaQueueItem = MediaQueueItem.Builder(mediaInfo)
                    .setAutoplay(true)
                    .build()

                remoteMediaClient?.queueLoad(
                    arrayOf(mediaQueueItem),
                    0,
                    MediaStatus.REPEAT_MODE_REPEAT_OFF, JSONObject()
                )
            })
        }
    }

    /**
     * Stops any audio notification and closes the previous clip's analytics, then records the list
     * before checking the connection so later lookups work.
     */
    fun launchVideoOnRemote(vidItems: List<VideoInfo.ShortForm>, playlistId: String?, hostId: String?, itemPosition: Int, playbackStartPosMs: Long) {
        if (isPlayingAudioStream) {
            // stop audio stream notification if it is active
            currentAudio = null
            AppModule.eventBus.postSticky(DockedPlayerBusEvent.Stop)
        }

        // Stop video stream notification if it is active
        if (isSessionStarted) {
            videoInfo?.let {
                eventTracker.trackActionClipUnload(it)
                isSessionStarted = false
            }
        }
        currentVideos = vidItems
        if (!isConnected) {
            return
        }

        // itemPosition must be a valid index into vidItems; an out-of-range value throws here.
        val vidItem = vidItems[itemPosition]

        val mediaMetaData = mediaMetadataForVideo(vidItem, playlistId, hostId)
        val tracks = subtitleTracksForVideo(vidItem)

        // Cleared only after the connection check, so a disconnected call leaves the audio flag
        // unchanged.
        isPlayingAudioStream = false

        val url = vidItem.contentSrc
        if (url != null) {
            NetworkUtils.rxGetRedirectedUrl(url, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ReportErrorObserver("CastManager: launchVideoOnRemote") { dataUrl: String ->
                        NBCLog.i("CAST_MANAGER", "Load url original: ${vidItem.contentSrc}")
                        NBCLog.i("CAST_MANAGER", "Load url redirected: $dataUrl")
                        val mimeType = if (Uri.parse(dataUrl).isHlsStream()) {
                            NBCLog.i("CAST_MANAGER", "Load HLS $dataUrl")
                            "application/x-mpegURL"
                        } else {
                            NBCLog.i("CAST_MANAGER", "Load SD mp4 $dataUrl")
                            "video/mp4"
                        }
                        val mediaInfo = getMediaInfo(dataUrl, mimeType, mediaMetaData, tracks)
                        launchMediaItem(mediaInfo, playbackStartPosMs, vidItems, itemPosition, playlistId, hostId)
                    }
                )
        }
    }

    /**
     * Returns false when the listener was not registered.
     */
    fun removeListener(listener: Listener): Boolean {
        return listeners.remove(listener)
    }

    /**
     * Enabling activates the English track by its fixed id and disabling sends an empty array,
     * which turns off every track; errors are reported rather than thrown.
     */
    fun setCaptionsEnabled(enabled: Boolean) {
        if (isConnected) {
            try {
                val tracks = if (enabled) longArrayOf(ENGLISH_TRACK_ID.toLong()) else longArrayOf()
                remoteMediaClient?.setActiveMediaTracks(tracks)
            } catch (e: Exception) {
                crashManager.reportNonfatal(e, "CastManager" + ":" + "captions")
            }
        }
    }

    /**
     * Stops the receiver's media but keeps the session; errors are reported rather than thrown.
     */
    fun stopPlayback() {
        if (isConnected) {
            try {
                remoteMediaClient?.stop()
            } catch (e: Exception) {
                crashManager.reportNonfatal(e, "CastManager" + ":" + "stopPlayback")
            }
        }
    }

    /**
     * Records an unload for whichever stream type was active, then resets the clip session and
     * ids.
     */
    fun teardown() {
        if (isPlayingAudioStream) {
            audioInfo?.let {
                // Track analytics
                eventTracker.trackActionAudioUnload()
            }
        } else {
            videoInfo?.let {
                eventTracker.trackActionClipUnload(it)
            }
        }

        // Clearing the ids makes the first metadata update of the next session count as a change.
        isSessionStarted = false
        currentItemId = null
        currentPlaylistId = null
        currentHostId = null

        // Listeners hear of the disconnect after the stored state has been reset.
        announceDisconnectEvent()
    }
}
