/*
 * Drives a playback control overlay for a media3 Player. It inflates a controller layout, wires
 * its buttons and a custom time bar to one shared listener, and mirrors player state into the
 * visibility, enabled state and text of those views. Player events reach ComponentListener, which
 * calls updateNavigation, updateProgress, updatePlayPauseButton and updateRepeatModeButton, and
 * updateProgress keeps re-posting itself while the player is active. User actions (clicks, media
 * keys, scrubbing) go through a ControlDispatcher, so seeks, play/pause and repeat changes can be
 * intercepted. Flags for live, live DVR and content DVR, set from outside, decide which controls
 * show and how the time bar position is computed. Ad avails and past programme times become extra
 * markers on the time bar, and trick-play thumbnails come from a list held in the companion and
 * shared by all instances.
 */
package com.vl.talrebex.playersdk.views

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaLibraryInfo
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player.Commands
import androidx.media3.common.Player.Events
import androidx.media3.common.Player.Listener
import androidx.media3.common.Player.PositionInfo
import androidx.media3.common.Player
import androidx.media3.common.Timeline.Period
import androidx.media3.common.Timeline.Window
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLPlayerCustomEventListener
import com.vl.talrebex.playersdk.exocustomview.view.PreviewLoader
import com.vl.talrebex.playersdk.exocustomview.view.VLDefaultTimeBar
import com.vl.talrebex.playersdk.module.data.api.Avail
import com.vl.talrebex.playersdk.module.data.api.TrickPlayImageData
import com.vl.talrebex.playersdk.module.data.beacon.BeaconEvent
import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil
import com.vl.talrebex.playersdk.utils.CoilTransformation
import com.vl.talrebex.playersdk.utils.TvUtils
import com.vl.talrebex.playersdk.utils.VLImageLoaderUtil
import com.vl.talrebex.playersdk.utils.VLUtils
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Arrays
import java.util.Formatter
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import androidx.media3.ui.TimeBar

class VLPlaybackControlView : FrameLayout, PreviewLoader {

    /**
     * Set by addListener. updateProgress casts it to VLPlayerCustomEventListener and falls back to
     * the context when the cast fails.
     */
    private var listener: Any? = null
    /**
     * Set of repeat modes the toggle button may cycle through, passed to
     * RepeatModeUtil.getNextRepeatMode; 0 hides the repeat button in updateRepeatModeButton.
     */
    private var repeatToggleModes: Int = 0
    /**
     * Scratch objects reused by every timeline.getWindow and getPeriod call in this class. Their
     * contents are only valid until the next such call, and the live DVR branches of
     * updateProgress read elapsedRealtimeEpochOffsetMs from whichever window was filled last.
     */
    private val period: Period = Period()
    private val window: Window = Window()
    /**
     * One builder and formatter are shared by every time-to-text conversion, so each call
     * overwrites the text the previous one produced.
     */
    private val formatBuilder: StringBuilder
    private val formatter: Formatter
    /**
     * Parallel arrays handed to the time bar; only the first totalAdGroupCount entries computed in
     * updateProgress are meaningful, and the arrays are only ever grown, never shrunk.
     */
    private var adGroupTimesMs: LongArray = LongArray(0)
    private var playedAdGroups: BooleanArray = BooleanArray(0)
    /**
     * Extra markers appended after the player's own ad groups, filled by setExtraAdGroupMarkers or
     * rebuilt from pastProgramTimeList on each progress tick.
     */
    private var extraAdGroupTimesMs: LongArray = LongArray(0)
    /**
     * Played flags for the extra markers; when copied in updateProgress it must hold at least as
     * many entries as extraAdGroupTimesMs.
     */
    private var extraPlayedAdGroups: BooleanArray? = BooleanArray(0)
    private val componentListener: ComponentListener = ComponentListener()
    /**
     * Every seek, play/pause and repeat change from this view passes through here;
     * setControlDispatcher swaps a null for the default, so the field is never null.
     */
    private var controlDispatcher: ControlDispatcher = DEFAULT_CONTROL_DISPATCHER
    private var player: Player? = null
    /**
     * A value above 0 enables auto-hide after that many milliseconds; 0 or less disables it in
     * hideAfterTimeout.
     */
    private var showTimeoutMs: Int = 0
    private var visibilityListener: VisibilityListener? = null
    /**
     * Recomputed by updateTimeBarMode. When true, updateProgress and the seek helpers treat the
     * time bar as spanning every window of the timeline.
     */
    private var multiWindowTimeBar: Boolean = false
    /**
     * True between onScrubStart and onScrubStop; updateProgress then leaves the position text to
     * the scrub callbacks.
     */
    private var scrubbing: Boolean = false
    /**
     * These only gate whether the rewind and fast forward buttons are enabled in updateNavigation;
     * the step per press comes from DEFAULT_REWIND_MS and DEFAULT_FAST_FORWARD_MS.
     */
    private var rewindMs: Int = 0
    private var fastForwardMs: Int = 0
    private var showMultiWindowTimeBar: Boolean = false
    /**
     * Uptime in ms at which the controls should hide, or the sentinel -9223372036854775807L for no
     * pending hide; onAttachedToWindow uses it to re-post the remaining delay.
     */
    private var hideAtMs: Long = 0L
    /**
     * Chooses between the fade animations and plain visibility switches in show and hide.
     */
    internal var animatePlaybackControlsEnable: Boolean = false
    /**
     * Maps a control to the visibility setViewVisibility applies when that control is hidden;
     * controls without an entry fall back to INVISIBLE.
     */
    private var controlHideMode: Map<PlayerControl, Int> = LinkedHashMap()
    private var lockEnable: Boolean = false
    /**
     * Kept in step by onAttachedToWindow and onDetachedFromWindow; the update methods and
     * hideAfterTimeout check it before touching views or posting.
     */
    private var isViewAttachedToWindow: Boolean = false
    private var durationView: TextView? = null
    private var positionView: TextView? = null
    /**
     * Label inside the preview popup; loadPreview copies positionView's text into it.
     */
    private var positionPreview: TextView? = null
    private val timeBar: VLDefaultTimeBar?
    private val previewImageView: ImageView?
    private val live: TextView?
    private var pipButton: AppCompatImageButton? = null
    private var screenMirror: AppCompatImageButton? = null
    private var imgSettings: AppCompatTextView? = null
    private var imgSubtitle: ToggleButton? = null
    private var isTimeBarFocus: Boolean = false
    /**
     * Set from outside; when true updateNavigation hides the seek buttons, time bar and time
     * labels.
     */
    private var isPlayingLive: Boolean = false
    private val playPauseButtonsLayout: LinearLayoutCompat?
    private val playButton: View?
    private val pauseButton: View?
    private val previousButton: View?
    private val nextButton: View?
    private val rewindButton: View?
    private val fastForwardButton: View?
    private val fastForwardTextView: TextView?
    private val rewindTextView: TextView?
    private var fastForwardMultiplierMillis: Int = 0
    private var rewindPositionMultiplierMillis: Int = 0
    /**
     * Programme start times in epoch ms; updateProgress turns each into a time bar marker on every
     * tick.
     */
    private var pastProgramTimeList: List<Long>? = null
    private var liveContentStartOverTime: Long = 0L
    internal var liveContentStartDateTime: Long? = 0
    private val repeatToggleButton: ImageView?
    private val fullscreenButton: AppCompatImageButton?
    private var lockVisibilityGroup: Group? = null
    private var startPlayFromBeginning: TextView? = null
    private var subtitles: TextView? = null
    private var info: TextView? = null
    private var streamingQualitySelector: TextView? = null
    private var subtitlesRecycleView: RecyclerView? = null
    private var qualityRecycleView: RecyclerView? = null
    private var videoPlayerView: VLPlayerView? = null
    /**
     * Content DVR flag. It switches position text to the negative DVR format, shifts the time bar
     * by half of DEFAULT_FAST_FORWARD_MS and changes which controls updateNavigation shows.
     */
    internal var isPlayingContentDVR: Boolean = false
    /**
     * True while content DVR sits at the live edge. seekTo(Long), the live label click and
     * onScrubStop can set it; pause and onScrubStart clear it.
     */
    private var isPlayingLiveDVR: Boolean = false
    /**
     * Total duration in ms written by updateProgress on every tick and read to format negative DVR
     * times.
     */
    private var playerDurationDVR: Long = 0L
    /**
     * Tint for the live label background at the live edge; other DVR states tint it gray.
     */
    private var liveBGColor: Int = 0
    /**
     * Stores colours chosen through setControllerColorTheme and setTextColorTheme.
     */
    private var setColorsPrefs: SharedPreferences
    private val repeatOffButtonDrawable: Drawable
    private val repeatOneButtonDrawable: Drawable
    private val repeatAllButtonDrawable: Drawable
    private val repeatOffButtonContentDescription: String
    private val repeatOneButtonContentDescription: String
    private val repeatAllButtonContentDescription: String
    /**
     * Told by updateProgress on each tick whether an ad is playing, so it may receive the same
     * value many times.
     */
    private var adsVisibilityListener: AdsVisibilityListener? = null
    private var playerCLickedListener: PlayerCLickedListener? = null
    /**
     * Ad windows with start and duration in seconds; they drive isPlayingAd and the cue markers
     * built by setCustomCuePointsFromAvails.
     */
    private var avails: List<Avail>? = null
    /**
     * Hide the seek amount labels; posted 800 ms after the last press and cancelled on every new
     * one.
     */
    private val hideFastForwardAnimation: Runnable
    private val hideRewindAnimation: Runnable
    /**
     * When false, hide leaves the pending progress tick in place; updateProgress then keeps
     * running while hidden only if durationView is null or isLive holds.
     */
    var removeForcedUpdateCallbacks: Boolean = true
    private val updateProgressAction: Runnable = Runnable { updateProgress() }
    private val hideAction: Runnable = Runnable { hide() }
    /**
     * Debounced seeks posted by fastForward and rewind; re-posting on each press means only the
     * last press in a burst seeks.
     */
    private val callSeekFastForwardFunctionRunnable: Runnable = Runnable { seekToFastForwardPosition() }
    private val callSeekRewindFunctionRunnable: Runnable = Runnable { seekToRewindPosition() }

    constructor(context: Context) : this(context, null as AttributeSet?)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, attrs)

    /**
     * Builds the whole view tree eagerly. The layout is chosen, inflated and every child looked up
     * here, so any id missing from the inflated layout leaves its field null, and every later use
     * is null-safe for that reason.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, playbackAttrs: AttributeSet?) : super(context, attrs, defStyleAttr) {
        // Preferences named by R.string.user_settings may hold a layout id under
        // R.string.player_control_layout.
        val prefs: SharedPreferences =
            context.getSharedPreferences(context.getString(R.string.user_settings), Context.MODE_PRIVATE)
        // A layout id saved in prefs takes precedence over the built-in default, and a layout
        // attribute in XML overrides both. Util.isTv(context) picks which default is used.
        var controllerLayoutId: Int = if (Util.isTv(context)) {
            prefs.getInt(context.getString(R.string.player_control_layout), R.layout.layout_vl_player_control_view_tv)
        } else {
            prefs.getInt(context.getString(R.string.player_control_layout), R.layout.layout_vl_player_control_view)
        }
        // Defaults applied before XML attributes; 10000 matches DEFAULT_REWIND_MS and
        // DEFAULT_FAST_FORWARD_MS.
        this.rewindMs = 10000
        this.fastForwardMs = 10000
        this.showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS
        this.repeatToggleModes = 0
        this.liveBGColor = context.getColor(R.color.white)
        // playbackAttrs defaults to attrs through the three-argument constructor. Values read from
        // the PlayerControlView styleable override the defaults just set, and recycle in finally
        // releases the TypedArray even if a read throws.
        if (playbackAttrs != null) {
            val a: TypedArray =
                context.theme.obtainStyledAttributes(playbackAttrs, androidx.media3.ui.R.styleable.PlayerControlView, 0, 0)
            try {
                this.rewindMs = a.getInt(29, this.rewindMs)
                this.fastForwardMs = a.getInt(26, this.fastForwardMs)
                this.showTimeoutMs = a.getInt(32, this.showTimeoutMs)
                controllerLayoutId = a.getResourceId(6, controllerLayoutId)
                this.repeatToggleModes = getRepeatToggleModes(a, this.repeatToggleModes)
            } finally {
                a.recycle()
            }
        }

        // The formatter writes into formatBuilder with the default locale captured at
        // construction.
        this.formatBuilder = StringBuilder()
        this.formatter = Formatter(this.formatBuilder, Locale.getDefault())
        this.adGroupTimesMs = LongArray(0)
        this.playedAdGroups = BooleanArray(0)
        this.extraAdGroupTimesMs = LongArray(0)
        this.extraPlayedAdGroups = BooleanArray(0)
        this.controlDispatcher = DEFAULT_CONTROL_DISPATCHER
        // Inflating with this as root attaches the layout directly under the frame; every
        // findViewById below depends on ids in the chosen layout.
        LayoutInflater.from(context).inflate(controllerLayoutId, this)
        // The frame takes focus only when no child wants it, which lets D-pad focus land on the
        // buttons.
        this.descendantFocusability = FOCUS_AFTER_DESCENDANTS
        this.durationView = this.findViewById(R.id.exo_duration)
        this.positionView = this.findViewById(R.id.exo_position)
        this.positionPreview = this.findViewById(R.id.position_preview)
        this.timeBar = this.findViewById(R.id.exo_progress)
        this.previewImageView = this.findViewById(R.id.iv_preview_image_view)
        this.live = this.findViewById(R.id.live_text_view)
        this.pipButton = this.findViewById(R.id.pip_button)
        this.screenMirror = this.findViewById(R.id.screen_mirror)
        this.imgSettings = this.findViewById(R.id.img_settings)
        this.imgSubtitle = this.findViewById(R.id.img_sub)
        val timeBar: VLDefaultTimeBar? = this.timeBar
        // The same componentListener receives scrub callbacks from the time bar, player events and
        // button clicks.
        timeBar?.addListener(this.componentListener)
        // The preview popup is attached only when both it and the time bar exist; setPreviewLoader
        // makes the time bar call loadPreview on this view.
        val previewView: ConstraintLayout? = this.findViewById(R.id.load_preview_view)
        if (previewView != null && timeBar != null) {
            timeBar.attachPreviewView(previewView)
        }
        timeBar?.setPreviewLoader(this)
        this.playPauseButtonsLayout = this.findViewById(R.id.playPauseButtonsLayout)
        this.playButton = this.findViewById(R.id.exo_play)
        val playButton: View? = this.playButton
        // All buttons share one click listener, which tells them apart by reference in onClick.
        playButton?.setOnClickListener(this.componentListener)
        this.pauseButton = this.findViewById(R.id.exo_pause)
        val pauseButton: View? = this.pauseButton
        pauseButton?.setOnClickListener(this.componentListener)
        this.previousButton = this.findViewById(R.id.exo_prev)
        val previousButton: View? = this.previousButton
        previousButton?.setOnClickListener(this.componentListener)
        this.nextButton = this.findViewById(R.id.exo_next)
        val nextButton: View? = this.nextButton
        nextButton?.setOnClickListener(this.componentListener)
        this.rewindButton = this.findViewById(R.id.exo_rew)
        val rewindButton: View? = this.rewindButton
        rewindButton?.setOnClickListener(this.componentListener)
        // D-pad focus wiring: up from rewind goes to the play/pause row, and an id of 0 is used
        // when that row is missing.
        var rewindButtonId: Int = this.playPauseButtonsLayout?.id ?: 0
        rewindButton?.setNextFocusUpId(rewindButtonId)
        this.fastForwardButton = this.findViewById(R.id.exo_ffwd)
        val fastForwardButton: View? = this.fastForwardButton
        fastForwardButton?.setOnClickListener(this.componentListener)
        rewindButtonId = this.playPauseButtonsLayout?.id ?: 0
        fastForwardButton?.setNextFocusDownId(rewindButtonId)
        this.fastForwardTextView = this.findViewById(R.id.ffwd_time_text_view)
        this.rewindTextView = this.findViewById(R.id.rew_time_text_view)
        val layoutId: Int = this.playPauseButtonsLayout?.id ?: 0
        timeBar?.setNextFocusUpId(layoutId)
        val liveView: TextView? = this.live
        // Down from the time bar goes to the live label only if it is visible (0 is View.VISIBLE)
        // when the view is built; this is not re-evaluated later.
        if ((liveView == null || liveView.visibility != 0)) {
            rewindButtonId = this.playPauseButtonsLayout?.id ?: 0
        } else {
            rewindButtonId = liveView.id
        }
        timeBar?.setNextFocusDownId(rewindButtonId)
        this.repeatToggleButton = this.findViewById(R.id.exo_repeat_toggle)
        val repeatToggleButton: ImageView? = this.repeatToggleButton
        repeatToggleButton?.setOnClickListener(this.componentListener)
        this.fullscreenButton =
            this.findViewById(R.id.exo_fullscreen_button)
        val layoutId1: Int = this.playPauseButtonsLayout?.id ?: 0
        fullscreenButton?.setNextFocusUpId(layoutId1)
        val layoutId2: Int = this.playPauseButtonsLayout?.id ?: 0
        imgSubtitle?.setNextFocusUpId(layoutId2)
        val layoutId3: Int = this.playPauseButtonsLayout?.id ?: 0
        imgSubtitle?.setNextFocusDownId(layoutId3)
        // Down from rewind goes to fast forward when that button is visible at construction,
        // otherwise to the play/pause row.
        val layoutId4: Int = if (fastForwardButton != null && fastForwardButton.visibility == 0) {
            fastForwardButton.id
        } else {
            this.playPauseButtonsLayout?.id ?: 0
        }
        rewindButton?.setNextFocusDownId(layoutId4)
        this.lockVisibilityGroup = this.findViewById(R.id.lock_visibility_group)
        // These views exist only in the TV layout, so on other devices these fields stay null.
        if (Util.isTv(context)) {
            this.startPlayFromBeginning = this.findViewById(R.id.firstCardRectangle2)
            this.subtitles = this.findViewById(R.id.sub_title_btn)
            this.info = this.findViewById(R.id.about_this_stream_btn)
            this.streamingQualitySelector = this.findViewById(R.id.firstCardRectangle1)
            this.subtitlesRecycleView = this.findViewById(R.id.sub_recyclerView)
            this.qualityRecycleView = this.findViewById(R.id.listRecyclerView)
        }

        this.setColorsPrefs =
            context.getSharedPreferences(context.getString(R.string.exo_control_view_colors), Context.MODE_PRIVATE)
        val resources: Resources = context.resources
        // The repeat icons and descriptions are loaded once and swapped in by
        // updateRepeatModeButton.
        this.repeatOffButtonDrawable = resources.getDrawable(R.drawable.exo_icon_repeat_off)
        this.repeatOneButtonDrawable = resources.getDrawable(R.drawable.exo_icon_repeat_one)
        this.repeatAllButtonDrawable = resources.getDrawable(R.drawable.exo_icon_repeat_all)
        this.repeatOffButtonContentDescription = resources.getString(R.string.exo_controls_repeat_off_description)
        this.repeatOneButtonContentDescription = resources.getString(R.string.exo_controls_repeat_one_description)
        this.repeatAllButtonContentDescription = resources.getString(R.string.exo_controls_repeat_all_description)
        // Each runnable only hides its label; the translation set by the animator is left as is.
        this.hideFastForwardAnimation = Runnable { this.fastForwardTextView?.visibility = GONE }
        this.hideRewindAnimation = Runnable { this.rewindTextView?.visibility = GONE }
    }

    /**
     * Preloads trick-play images for the 11 one-second buckets around the scrub position, for
     * example position 3 gives buckets 0 through 8 because the start is clamped at 0. Each URI is
     * preloaded once per process, since preloadedTrickPlayUris lives in the companion and
     * clearTrickPlayImageList does not empty it.
     */
    public fun onScrubPositionChanged(positionInSeconds: Long) {
        Log.d("TrickPlayImageData", "onScrubPositionChanged positionInSeconds $positionInSeconds")
        val trickPlayImageDataList: List<TrickPlayImageData> = getTrickPlayImageList()
        if (trickPlayImageDataList.isEmpty()) {
            return
        }

        val bucketSeconds: Long = 5
        val start: Long = Math.max(0, positionInSeconds - bucketSeconds)
        val end: Long = (positionInSeconds + bucketSeconds)
        // A linked set removes URIs repeated across neighbouring buckets while keeping bucket
        // order.
        val urisToPreload: MutableSet<String> = LinkedHashSet()
        for (bucket in start..end) {
            val item: TrickPlayImageData? = VLUtils.getTrickPlayImageData(trickPlayImageDataList, bucket)
            item?.uri?.let { urisToPreload.add(it) }
        }

        Log.d("TrickPlayImageData", "onScrubPositionChanged urisToPreload ${urisToPreload.size}")
        for (uri in urisToPreload) {
            Log.d("TrickPlayImageData", "onScrubPositionChanged uri $uri")
            // add returns false for a URI already preloaded, which skips the cache call.
            if (preloadedTrickPlayUris.add(uri)) {
                VLImageLoaderUtil.preloadCacheImage(context, uri)
            }
        }
    }

    /**
     * Called by the time bar through setPreviewLoader. The image data is looked up with
     * currentPosition as given; progressMs is only logged, for example position 50 of max 100 with
     * durationMs 600000 gives 300000.
     */
    public override fun loadPreview(
        currentPosition: Long,
        max: Long,
        durationMs: Long
    ) {
        val trickPlayImageList: List<TrickPlayImageData> = getTrickPlayImageList()
        val trickPlayImageData: TrickPlayImageData? = VLUtils.getTrickPlayImageData(trickPlayImageList, currentPosition)

        val progressMs: Long = if (max > 0) {
            (currentPosition.toFloat() / max * durationMs).toLong()
        } else {
            currentPosition
        }

        val durationForm = trickPlayImageData?.durationFrom
        val durationTo   = trickPlayImageData?.durationTo
        val duration = trickPlayImageData?.duration
        val url = trickPlayImageData?.uri
        android.util.Log.d(
            "TrickPlayImageData",
            " durationForm $durationForm durationTo $durationTo duration $duration url $url "
        )

        val row = trickPlayImageData?.getMaxLines()
        val column = trickPlayImageData?.getMaxColumns()
        val thumbnailDuration = trickPlayImageData?.thumbnailDuration
        android.util.Log.d(
            "TrickPlayImageData",
            "progressMs $progressMs durationMs $durationMs currentPosition $currentPosition max $max row $row column $column thumbnailDuration $thumbnailDuration "
        )

        if (previewImageView != null) {
            // During scrubbing positionView already holds the text written by onScrubMove, so the
            // popup shows the same time.
            positionPreview?.text = positionView?.text

            if (trickPlayImageData != null) {
                val imageUri = trickPlayImageData.uri
                if (imageUri != null) {
                    // duration is in seconds and becomes ms here, for example 10 gives 10000; a
                    // missing duration uses 6000 ms.
                    val thumbDurationMs: Int = trickPlayImageData.duration?.times(1000) ?: 6000
                    VLImageLoaderUtil.loadTrickPlayCacheImage(
                        context, imageUri, previewImageView,
                        transformation = CoilTransformation(
                            currentPosition,
                            trickPlayImageData.getMaxLines(),
                            trickPlayImageData.getMaxColumns(),
                            thumbDurationMs,
                            VLPlayer.trickPlayThumbCornerRadius
                        )
                    )
                }
            }
        }
    }

    /**
     * updateNavigation re-evaluates the button; a value of 0 or less disables it.
     */
    fun setFastForwardIncrementMs(fastForwardMs: Int) {
        this.fastForwardMs = fastForwardMs
        updateNavigation()
    }

    fun setRewindIncrementMs(rewindMs: Int) {
        this.rewindMs = rewindMs
        updateNavigation()
    }

    fun getRepeatToggleModes(): Int {
        return this.repeatToggleModes
    }

    /**
     * Stores the allowed modes and moves the player's current mode into that set: with 0 any other
     * mode becomes 0, with 1 mode 2 becomes 1, with 2 mode 1 becomes 2; other combinations are
     * left alone. The button itself refreshes through onRepeatModeChanged when the player's mode
     * actually changes.
     */
    fun setRepeatToggleModes(repeatToggleModes: Int) {
        this.repeatToggleModes = repeatToggleModes
        val player: Player? = this.player
        if (player != null) {
            val currentMode = player.repeatMode
            when {
                repeatToggleModes == 0 && currentMode != 0 -> {
                    this.controlDispatcher.dispatchSetRepeatMode(
                        player,
                        0
                    )
                }

                repeatToggleModes == 1 && currentMode == 2 -> {
                    this.controlDispatcher.dispatchSetRepeatMode(
                        player,
                        1
                    )
                }

                repeatToggleModes == 2 && currentMode == 1 -> {
                    this.controlDispatcher.dispatchSetRepeatMode(
                        player,
                        2
                    )
                }
            }
        }

    }

    /**
     * Only recomputes multiWindowTimeBar; the time bar shows the change on the next
     * updateProgress.
     */
    fun setShowMultiWindowTimeBar(showMultiWindowTimeBar: Boolean) {
        this.showMultiWindowTimeBar = showMultiWindowTimeBar
        updateTimeBarMode()
    }

    fun setAnimatePlaybackControlsEnable(animatePlaybackControlsEnable: Boolean) {
        this.animatePlaybackControlsEnable = animatePlaybackControlsEnable
    }

    fun getAnimatePlaybackControlsEnable(): Boolean {
        return this.animatePlaybackControlsEnable
    }

    /**
     * Replaces the whole map; it takes effect on the next updateNavigation.
     */
    fun setControlHideMode(viewControls: Map<PlayerControl, Int>) {
        this.controlHideMode = viewControls
    }

    fun lockButtonEnable(lockEnable: Boolean) {
        this.lockEnable = lockEnable
    }

    /**
     * null restores DEFAULT_CONTROL_DISPATCHER.
     */
    fun setControlDispatcher(controlDispatcher: ControlDispatcher?) {
        this.controlDispatcher = controlDispatcher ?: DEFAULT_CONTROL_DISPATCHER
    }

    /**
     * A pending hide keeps its old delay; the new value applies from the next hideAfterTimeout.
     */
    fun setShowTimeoutMs(showTimeoutMs: Int) {
        this.showTimeoutMs = showTimeoutMs
    }

    fun getShowTimeoutMs(): Int {
        return this.showTimeoutMs
    }

    fun setVisibilityListener(listener: VisibilityListener?) {
        this.visibilityListener = listener
    }

    fun setAdsVisibilityListener(adsVisibilityListener: AdsVisibilityListener) {
        this.adsVisibilityListener = adsVisibilityListener
    }

    fun setPlayerCLickedListener(listener: PlayerCLickedListener?) {
        this.playerCLickedListener = listener
    }

    /**
     * The identity check skips redundant calls. The listener moves from the old player to the new
     * one, and updateAll refreshes controls, which mostly does nothing while hidden or detached.
     */
    fun setPlayer(player: Player?) {
        if ((this.player === player)) {
            return
        } else {
            this.player?.removeListener(this.componentListener)
            this.player = player
            this.player?.addListener(this.componentListener)
            updateAll()
        }
    }

    fun getPipButton(): AppCompatImageButton? {
        return pipButton
    }

    /**
     * Replaces only the reference; click handling and visibility of the new button are not set up
     * here.
     */
    fun setPipButton(pipButton: AppCompatImageButton?) {
        this.pipButton = pipButton
    }

    fun getScreenMirror(): AppCompatImageButton? {
        return screenMirror
    }

    fun setScreenMirror(screenMirror: AppCompatImageButton?) {
        this.screenMirror = screenMirror
    }

    fun getImgSettings(): AppCompatTextView? {
        return imgSettings
    }

    fun setImgSettings(imgSettings: AppCompatTextView?) {
        this.imgSettings = imgSettings
    }

    fun getImgSubtitle(): ToggleButton? {
        return imgSubtitle
    }

    fun setImgSubtitle(imgSubtitle: ToggleButton?) {
        this.imgSubtitle = imgSubtitle
    }

    /**
     * Color.parseColor throws for a string it cannot parse, before anything is tinted or saved.
     * The play, pause, fast forward and rewind views must be ImageButton in the layout, since the
     * casts are unchecked; the fullscreen button gets a background tint instead. The string is
     * saved under R.string.controller_icon_color_theme.
     */
    fun setControllerColorTheme(color: String?) {
        val parsedColor = Color.parseColor(color)
        val BACKGROUND_COLOR = PorterDuff.Mode.SRC_ATOP
        (this.playButton as ImageButton?)?.setColorFilter(parsedColor, BACKGROUND_COLOR)
        (this.pauseButton as ImageButton?)?.setColorFilter(parsedColor, BACKGROUND_COLOR)
        (this.fastForwardButton as ImageButton?)?.setColorFilter(parsedColor, BACKGROUND_COLOR)
        (this.rewindButton as ImageButton?)?.setColorFilter(parsedColor, BACKGROUND_COLOR)
        this.fullscreenButton?.let {
            ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(parsedColor))
        }
        val editor: SharedPreferences.Editor? = this.setColorsPrefs.edit()
        editor?.putString(context.getString(R.string.controller_icon_color_theme), color)
        editor?.apply()
    }

    /**
     * Looks the four buttons up by id on each call and passes the colour string unparsed to
     * TvUtils; nothing is saved.
     */
    fun setControllerfocusColor(color: String?) {
        color.also {
            TvUtils.setImageColorFilter(findViewById<ImageView>(R.id.exo_play), null, context, false, it)
            TvUtils.setImageColorFilter(findViewById<ImageView>(R.id.exo_pause), null, context, false, it)
            TvUtils.setImageColorFilter(findViewById<ImageView>(R.id.exo_rew), null, context, false, it)
            TvUtils.setImageColorFilter(findViewById<ImageView>(R.id.exo_ffwd), null, context, false, it)
        }

    }

    /**
     * positionView is recoloured only when durationView exists; the colour is saved under
     * R.string.text_color_theme.
     */
    fun setTextColorTheme(color: String?) {
        val parsedColor = Color.parseColor(color)
        this.durationView?.also {
            it.setTextColor(parsedColor)
            this.positionView?.setTextColor(parsedColor)
        }
        val editor: SharedPreferences.Editor? = this.setColorsPrefs.edit()
        editor?.putString(context.getString(R.string.text_color_theme), color)
        editor?.apply()
    }

    fun addListener(listener: Any?) {
        this.listener = listener
    }

    fun setVideoPlayerView(videoPlayerView1: VLPlayerView) {
        this.videoPlayerView = videoPlayerView1
    }

    fun setPlayingContentDVR(playingContentDVR: Boolean) {
        this.isPlayingContentDVR = playingContentDVR
    }

    fun setPlayingLive(live: Boolean) {
        this.isPlayingLive = live
    }

    fun setPlayerDurationDVR(playerDurationDVR: Long) {
        this.playerDurationDVR = playerDurationDVR
    }

    fun getPlayerDurationDVR(): Long {
        return this.playerDurationDVR
    }

    fun setPlayingLiveDVR(playingLiveDVR: Boolean) {
        this.isPlayingLiveDVR = playingLiveDVR
    }

    fun isPlayingContentDVR(): Boolean {
        return this.isPlayingContentDVR
    }

    fun isPlayingLiveDVR(): Boolean {
        return this.isPlayingLiveDVR
    }

    fun getPlayer(): Player? {
        return this.player
    }

    /**
     * An id of 0 keeps the current view. Other ids are looked up inside this view, and an id not
     * found leaves the field null, which also turns hideAfterTimeout into a no-op when it is
     * durationView.
     */
    fun initCustomizeView(durationViewId: Int, positionViewId: Int) {
        if (durationViewId != 0) {
            this.durationView = this.findViewById(durationViewId)
        }

        if (positionViewId != 0) {
            this.positionView = this.findViewById(positionViewId)
        }

    }

    /**
     * VLPlayer.forcePause blocks showing altogether. When already visible only the hide timer
     * restarts. Visibility is set before updateAll because every update method skips work while
     * the view is not visible.
     */
    fun show() {
        if (VLPlayer.forcePause) {
            return
        } else {
            if (this.animatePlaybackControlsEnable) {
                if (!this.isVisible()) {
                    this.visibility = View.VISIBLE
                    val fadeInAnimation: Animation =
                        AnimationUtils.loadAnimation(context, R.anim.fade_in)
                    this.startAnimation(fadeInAnimation)
                    this.updateAll()
                    visibilityListener?.onVisibilityChange(this.visibility)
                    this.requestPlayPauseFocus()
                }
                this.hideAfterTimeout()
                return
            } else if (!isVisible()) {
                this.visibility = VISIBLE
                this.updateAll()
                visibilityListener?.onVisibilityChange(this.visibility)
                this.requestPlayPauseFocus()
            }

            this.hideAfterTimeout()
            return
        }
    }

    /**
     * In the animated path visibility becomes GONE only when the fade ends, so isVisible stays
     * true during the fade and a second hide restarts it. The progress tick (if
     * removeForcedUpdateCallbacks) and the hide callback are removed at once in both paths.
     */
    fun hide() {
        if (this.animatePlaybackControlsEnable) {
            if (isVisible()) {
                val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
                this.startAnimation(animation)
                val animationListener = object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    // The slide-out animation is started on a view that is set GONE right after,
                    // and the visibility listener hears GONE only here.
                    override fun onAnimationEnd(animation: Animation) {
                        val animationEnd = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
                        this@VLPlaybackControlView.startAnimation(animationEnd)
                        this@VLPlaybackControlView.visibility = View.GONE
                        visibilityListener?.onVisibilityChange(this@VLPlaybackControlView.visibility)
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                }
                animation.setAnimationListener(animationListener)
                if (this.removeForcedUpdateCallbacks) {
                    this.removeCallbacks(this.updateProgressAction)
                }
                this.removeCallbacks(this.hideAction)
                this.hideAtMs = -9223372036854775807L
            }
        } else if (isVisible()) {
            this.visibility = GONE
            visibilityListener?.onVisibilityChange(this.visibility)
            if (this.removeForcedUpdateCallbacks) {
                this.removeCallbacks(this.updateProgressAction)
            }
            this.removeCallbacks(this.hideAction)
            this.hideAtMs = -9223372036854775807L
        }
    }


    /**
     * Only VISIBLE counts; INVISIBLE and GONE are both treated as hidden.
     */
    fun isVisible(): Boolean {
        return this.visibility == VISIBLE
    }


    /**
     * Does nothing when durationView is null. Otherwise it records the hide time even when
     * detached, so onAttachedToWindow can post the remainder; for example showTimeoutMs 5000 at
     * uptime 100000 gives hideAtMs 105000.
     */
    fun hideAfterTimeout() {
        if (durationView == null) {
            return
        } else {
            this.removeCallbacks(this.hideAction)
            if (this.showTimeoutMs > 0) {
                this.hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs.toLong()
                if (this.isViewAttachedToWindow) {
                    this.postDelayed(this.hideAction, this.showTimeoutMs.toLong())
                }
            } else {
                this.hideAtMs = -9223372036854775807L
            }
            return
        }
    }

    /**
     * Uses the given delay but is still gated by showTimeoutMs being above 0, and posts without
     * checking attachment.
     */
    fun hideAfterTimeout(milliseconds: Int) {
        this.removeCallbacks(this.hideAction)
        if (this.showTimeoutMs > 0) {
            this.hideAtMs = SystemClock.uptimeMillis() + milliseconds.toLong()
            this.postDelayed(this.hideAction, milliseconds.toLong())
        } else {
            this.hideAtMs = -9223372036854775807L

        }
    }

    /**
     * true cancels the pending hide but keeps hideAtMs, so a later onAttachedToWindow would post
     * it again; false restarts the normal timer.
     */
    public fun disableAutoHide(isVisible: Boolean) {
        if (isVisible) {
            this.removeCallbacks(this.hideAction)
        } else {
            this.hideAfterTimeout()
        }
    }

    /**
     * Needs the live label present and visible (0 is View.VISIBLE). With content DVR it also needs
     * isPlayingLiveDVR, so content DVR away from the live edge is not live even with the label
     * shown.
     */
    fun isLive(): Boolean {
        val isDVRContent: Boolean = if (this.isPlayingContentDVR) {
            isPlayingLiveDVR
        } else {
            true
        }
        return this.live != null && this.live.visibility == 0 && isDVRContent
    }


    /**
     * Media keys are handled first; anything else goes to the normal view dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return (this.dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event))
    }


    /**
     * Any of the seven handled media keys is consumed, on key up as well as key down, once a
     * player is set. Fast forward and rewind act on every key down, so auto-repeat keeps adding to
     * the seek amount; the other keys act only on the first down (repeatCount 0).
     */
    public fun dispatchMediaKeyEvent(event: KeyEvent): Boolean {
        val keyCode: Int = event.keyCode
        if (this.player != null && isHandledMediaKey(keyCode)) {
            val player: Player? = this.player
            if (player != null && event.action == 0) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    fastForward()
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                    rewind()
                } else if ((event.repeatCount) == 0) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ->
                            controlDispatcher.dispatchSetPlayWhenReady(player, !player.playWhenReady)

                        KeyEvent.KEYCODE_MEDIA_PLAY ->
                            controlDispatcher.dispatchSetPlayWhenReady(player, true)

                        KeyEvent.KEYCODE_MEDIA_PAUSE ->
                            controlDispatcher.dispatchSetPlayWhenReady(player, false)

                        KeyEvent.KEYCODE_MEDIA_NEXT ->
                            next()

                        KeyEvent.KEYCODE_MEDIA_PREVIOUS ->
                            previous()

                    }
                }
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Refreshes every control group; each called method decides for itself whether the view state
     * allows it to run.
     */
    private fun updateAll() {
        this.updatePlayPauseButton()
        this.updateNavigation()
        this.updateRepeatModeButton()
        this.updateProgress()
    }

    /**
     * A null colour keeps the current tint.
     */
    fun updateLiveBGColor(color: Int?) {
        color?.let {
            this.liveBGColor = it
        }
    }

    fun updateRemoveForcedUpdateCallbacks(value: Boolean) {
        this.removeForcedUpdateCallbacks = value
    }

    /**
     * Shows play when playWhenReady is false and pause when it is true. If the button that is
     * about to hide holds focus, focus moves to the one now shown; for example playing with play
     * focused hides play and focuses pause.
     */
    private fun updatePlayPauseButton() {
        if (!isVisible() || !this.isViewAttachedToWindow) {
            return
        } else {
            val playing: Boolean = this.player?.playWhenReady ?: false
            var shouldRequestFocus = false
            if (this.playButton != null) {
                shouldRequestFocus =
                    (shouldRequestFocus or (playing && this.playButton.isFocused))
                this.playButton.visibility = if (playing) GONE else VISIBLE
            }

            if (this.pauseButton != null) {
                shouldRequestFocus =
                    (shouldRequestFocus or (!playing && this.pauseButton.isFocused))
                this.pauseButton.visibility = if (playing) VISIBLE else GONE
            }

            if (shouldRequestFocus) {
                this.requestPlayPauseFocus()
            }

            return
        }
    }


    /**
     * Enables and shows controls from the current window. Seeking follows window.isSeekable,
     * previous needs a previous item only for a dynamic non-seekable window, and next needs a next
     * item only for a non-dynamic window. With no player, an empty timeline or an ad playing, all
     * four buttons are disabled.
     */
    private fun updateNavigation() {
        if (!isVisible() || !this.isViewAttachedToWindow) {
            return
        } else {
            var enableSeeking = false
            var enablePrevious = false
            var enableNext = false
            val timeline: Timeline? = this.player?.currentTimeline
            if (timeline != null && !timeline.isEmpty && this.isPlayingAd() != true) {
                val windowIndex: Int? = this.player?.currentMediaItemIndex
                if (windowIndex != null) {
                    timeline.getWindow(windowIndex, this.window)
                }
                enableSeeking = this.window.isSeekable
                enablePrevious = if (!enableSeeking && this.window.isDynamic) {
                    val player: Player? = this.player
                    player != null && player.previousMediaItemIndex != -1
                } else {
                    true
                }

                enableNext = if (!this.window.isDynamic) {
                    val player: Player? = this.player
                    player != null && player.nextMediaItemIndex != -1
                } else {
                    true
                }
            }

            // setButtonEnabled runs first and forces views visible; the setViewVisibility calls
            // after it decide the final visibility.
            this.setButtonEnabled(enablePrevious, this.previousButton)
            this.setButtonEnabled(enableNext, this.nextButton)
            this.setButtonEnabled(this.fastForwardMs > 0 && enableSeeking, this.fastForwardButton)
            this.setButtonEnabled(this.rewindMs > 0 && enableSeeking, this.rewindButton)
            // With enabled true, setViewVisibility hides the view, so live playback hides the seek
            // buttons, time bar and time labels.
            this.setViewVisibility(this.isPlayingLive, this.fastForwardButton, PlayerControl.FFWD)
            this.setViewVisibility(this.isPlayingLive, this.rewindButton, PlayerControl.REWIND)
            this.setViewVisibility(this.isPlayingLive, this.timeBar)
            this.setViewVisibility(this.isPlayingLive, this.durationView)
            this.setViewVisibility(this.isPlayingLive, this.positionView)
            // The live label shows for plain live and for content DVR.
            if (this.live != null) {
                this.live.visibility = if (this.isPlayingLive || this.isPlayingContentDVR) VISIBLE else GONE
            }

            if (this.timeBar != null) {
                this.timeBar.setEnabled(enableSeeking)
            }

            // During an ad the same controls are hidden again, overriding the live-based
            // visibility above.
            if (this.player != null && this.isPlayingAd() == true) {
                this.setViewVisibility(
                    this.isPlayingAd() == true,
                    this.fastForwardButton,
                    PlayerControl.FFWD
                )
                this.setViewVisibility(
                    this.isPlayingAd() == true,
                    this.rewindButton,
                    PlayerControl.REWIND
                )
                this.setViewVisibility(
                    this.isPlayingAd() == true,
                    this.timeBar
                )
                this.setViewVisibility(
                    this.isPlayingAd() == true,
                    this.durationView
                )
                this.setViewVisibility(
                    this.isPlayingAd() == true,
                    this.positionView
                )
            }

            // Content DVR overrides the earlier choices: fast forward hides at the live edge,
            // rewind, time bar and position show, duration is forced GONE, and the time bar is
            // enabled even if the window is not seekable. The progress bar hides only during an
            // ad, and at the live edge the position label is hidden.
            if (this.isPlayingContentDVR) {
                this.setViewVisibility(
                    this.isPlayingLiveDVR,
                    this.fastForwardButton,
                    PlayerControl.FFWD
                )
                this.setViewVisibility(
                    !this.isPlayingContentDVR,
                    this.rewindButton,
                    PlayerControl.REWIND
                )
                this.setViewVisibility(
                    !this.isPlayingContentDVR,
                    this.timeBar
                )
                this.setViewVisibility(
                    this.isPlayingContentDVR,
                    this.durationView
                )
                this.setViewVisibility(
                    !this.isPlayingContentDVR,
                    this.positionView
                )
                durationView?.visibility = GONE
                val progressView: View? = findViewById(R.id.exo_progress)
                progressView?.visibility = if (isPlayingAd() == true) GONE else VISIBLE
                if (this.timeBar != null) {
                    this.timeBar.setEnabled(true)
                }
                this.live?.visibility = VISIBLE
                if (this.isPlayingLiveDVR) {
                    this.setViewVisibility(
                        this.isPlayingLiveDVR,
                        this.positionView
                    )
                    this.positionView?.visibility = GONE
                }
            }
            // The click listener is set again on every call. It jumps to the live edge, marks the
            // live DVR flag when playing content DVR, and reports a beacon only when the view sits
            // exactly three parents below a VLPlayer.
            this.live?.setOnClickListener {
                this.seekToLivePosition()
                this.setPlayingLiveDVR(isPlayingContentDVR)
                if (!isPlayingContentDVR()) {
                    val drawable: Drawable? = live?.background as? Drawable
                    drawable?.setTint(liveBGColor)
                }
                if (((this.parent.parent.parent) is VLPlayer)) {
                    val basePlayer: VLPlayer = this.parent.parent.parent as VLPlayer
                    basePlayer.onBeaconLiveEvent()
                }
            }

            // Under Util.isTv(context), live DVR without content DVR leaves the time bar non-focusable.
            if (this.isPlayingLiveDVR && !this.isPlayingContentDVR && Util.isTv(context)) {
                setLiveTimeBarFireTv(true)
            }
            return
        }
    }

    /**
     * Mode 0 in repeatToggleModes hides the button, no player leaves it dimmed, and otherwise the
     * image and description follow the player's mode. A mode outside 0 to 2 keeps the previous
     * image.
     */
    private fun updateRepeatModeButton() {
        if (!isVisible() || !this.isViewAttachedToWindow) {
            return
        } else {
            if (this.repeatToggleButton != null) {
                if (this.repeatToggleModes == 0) {
                    this.repeatToggleButton.visibility = GONE
                    return
                }

                if (this.player == null) {
                    this.setButtonEnabled(false, this.repeatToggleButton)
                    return
                }
                this.setButtonEnabled(true, this.repeatToggleButton)
                when (this.player?.repeatMode) {
                    0 -> {
                        this.repeatToggleButton.setImageDrawable(this.repeatOffButtonDrawable)
                        this.repeatToggleButton.contentDescription =
                            this.repeatOffButtonContentDescription
                    }
                    1 -> {
                        this.repeatToggleButton.setImageDrawable(this.repeatOneButtonDrawable)
                        this.repeatToggleButton.contentDescription =
                            this.repeatOneButtonContentDescription
                    }
                    2 -> {
                        this.repeatToggleButton.setImageDrawable(this.repeatAllButtonDrawable)
                        this.repeatToggleButton.contentDescription =
                            this.repeatAllButtonContentDescription
                    }
                }

                this.repeatToggleButton.visibility = VISIBLE
            }

            return
        }
    }

    /**
     * Needs a player. It does not redraw the time bar itself, so callers follow it with
     * updateProgress, as onTimelineChanged does.
     */
    private fun updateTimeBarMode() {
        val player: Player? = this.player
        if (player == null) {
            return
        } else {
            this.multiWindowTimeBar =
                this.showMultiWindowTimeBar && canShowMultiWindowTimeBar(
                    player.currentTimeline,
                    this.window
                )
            return
        }
    }

    /**
     * Computes duration, position, buffered position and ad markers from the timeline, writes them
     * to the labels and time bar, and re-posts itself. Multi-window mode sums all windows;
     * otherwise only the current window counts.
     */
    private fun updateProgress() {
        // On TV every case other than live DVR without content DVR first makes the time bar
        // visible and focusable again on each tick.
        if (Util.isTv(context)) {
            // When Util.isTv(context) holds and live DVR plays without content DVR, the time bar gets a
            // fixed duration of 1000. The method returns before any text, listener or reschedule
            // work, so no further ticks are posted from this path.
            if (this.isPlayingLiveDVR && !this.isPlayingContentDVR) {
                this.timeBar?.setPosition(Util.getNowUnixTimeMs(this.window.elapsedRealtimeEpochOffsetMs))
                this.timeBar?.setBufferedPosition(Util.getNowUnixTimeMs(this.window.elapsedRealtimeEpochOffsetMs))
                this.timeBar?.setDuration(1000)
                return
            } else
                setLiveTimeBarFireTv(false)
        }

        // Runs when there is no duration view, when live, or when visible and attached; in any
        // other case nothing is updated and no next tick is posted.
        if (this.durationView == null || this.isLive() || isVisible() && this.isViewAttachedToWindow) {
            var position: Long = 0
            var bufferedPosition: Long = 0
            var duration: Long = 0
            val player: Player? = this.player
            if (player != null) {
                var currentWindowTimeBarOffsetUs: Long = 0
                var durationUs: Long = 0
                var adGroupCount = 0
                val timeline: Timeline = player.currentTimeline
                if (!timeline.isEmpty) {
                    val windowIndex: Int = player.currentMediaItemIndex
                    // currentWindowTimeBarOffsetUs becomes the summed duration of the windows
                    // before the current one, so positions in the current window can be shifted
                    // onto the combined bar.
                    val firstWindowIndex: Int = if (this.multiWindowTimeBar) 0 else windowIndex
                    val lastWindowIndex: Int =
                        if (this.multiWindowTimeBar) timeline.windowCount - 1 else windowIndex

                    for (i in firstWindowIndex..lastWindowIndex) {
                        if (i == windowIndex) {
                            currentWindowTimeBarOffsetUs = durationUs
                        }

                        timeline.getWindow(i, this.window)
                        // An unknown window duration stops the summing; the assertion holds
                        // because canShowMultiWindowTimeBar rejects timelines with such windows.
                        if (this.window.durationUs == -9223372036854775807L) {
                            Assertions.checkState(!this.multiWindowTimeBar)
                            break
                        }

                        var periodIndex: Int = this.window.firstPeriodIndex
                        while (periodIndex <= this.window.lastPeriodIndex) {
                            timeline.getPeriod(periodIndex, this.period, false)
                            val groupCount: Int = this.period.adPlaybackState.adGroupCount
                            for (index in 0 until groupCount) {
                                var adGroupTimeUs: Long = this.period.getAdGroupTimeUs(index)
                                // A group at the end of the source is placed at the period duration, if known
                                if (adGroupTimeUs == Long.MIN_VALUE) {
                                    if (this.period.durationUs == -9223372036854775807L) {
                                        continue
                                    }
                                    adGroupTimeUs = this.period.durationUs
                                }
                                // Converts from period time to window time; for example an ad at
                                // 30 s in a period starting at -5 s in its window lands at 25 s.
                                // Groups outside the window are skipped.
                                val adGroupTimeInPeriodUs: Long = adGroupTimeUs + this.period.positionInWindowUs
                                if (adGroupTimeInPeriodUs >= 0L && adGroupTimeInPeriodUs <= this.window.durationUs) {
                                    // Capacity doubles when full, from 0 to 1, 2, 4 and so on, and
                                    // both arrays grow together.
                                    if (adGroupCount == this.adGroupTimesMs.size) {
                                        val newLength: Int =
                                            if (this.adGroupTimesMs.isEmpty()) 1 else this.adGroupTimesMs.size * 2
                                        this.adGroupTimesMs =
                                            Arrays.copyOf(this.adGroupTimesMs, newLength)
                                        this.playedAdGroups =
                                            Arrays.copyOf(this.playedAdGroups, newLength)
                                    }

                                    // The stored ms time includes the durations of earlier
                                    // windows, placing the marker on the combined bar.
                                    this.adGroupTimesMs[adGroupCount] =
                                        Util.usToMs(durationUs + adGroupTimeInPeriodUs)
                                    val adGroup: androidx.media3.common.AdPlaybackState.AdGroup = this.period.adPlaybackState.getAdGroup(index)
                                    // A group is played once none of its ads is still unavailable or available
                                    var isPlayed = false
                                    if (adGroup.count != -1) {
                                        isPlayed = true
                                        for (j in 0 until adGroup.count) {
                                            val state: Int = adGroup.states[j]
                                            if (state == 0 || state == 1) {
                                                isPlayed = false
                                                break
                                            }
                                        }
                                    }
                                    this.playedAdGroups[adGroupCount] = isPlayed
                                    ++adGroupCount
                                }
                            }
                            ++periodIndex

                        }
                        durationUs += this.window.durationUs
                    }
                }

                duration = Util.usToMs(durationUs)
                val currentWindowOffsetMs: Long = Util.usToMs(currentWindowTimeBarOffsetUs)
                // Overwritten on every tick with the newly computed total.
                playerDurationDVR = duration
                val isPlayingAds: Boolean? = this.isPlayingAd()
                // During an ad the content position is used, so the bar does not jump to the ad's
                // own timeline. The ads listener is told true on each tick; outside ads it is told
                // false only when extra markers exist or the stream is live.
                if (isPlayingAds == true) {
                    position = player.contentPosition + currentWindowOffsetMs
                    bufferedPosition = position
                    adsVisibilityListener?.onAdsVisibilityChange(true, this.isLive())
                } else {
                    position = player.currentPosition + currentWindowOffsetMs
                    bufferedPosition = currentWindowOffsetMs + player.bufferedPosition
                    if ((extraPlayedAdGroups?.size ?: 0) > 0 || this.isLive()) {
                        adsVisibilityListener?.onAdsVisibilityChange(false, this.isLive())
                    }
                }

                if (this.timeBar != null) {
                    // Past program start times are shown as extra markers on the time bar
                    var previousTimings: ArrayList<Long>? = null
                    if (pastProgramTimeList != null) {
                        val timings = ArrayList<Long>()
                        // Each past start time becomes a marker at (window length in ms) − (now −
                        // start). Say Util.usToMs(window.durationUs) is 3,600,000 and a programme began 600,000 ms
                        // ago; the marker lands at 3,000,000. Results of zero or less are dropped.
                        for (past in pastProgramTimeList!!) {
                            val diffMidnight: Long =
                                System.currentTimeMillis() - past
                            val updatedValue: Long = Util.usToMs(window.durationUs) - diffMidnight
                            val valueToAppend: Long? = if (updatedValue > 0) updatedValue else null
                            if (valueToAppend != null) {
                                timings.add(valueToAppend)
                            }
                        }
                        previousTimings = timings
                    }
                    // A non-null pastProgramTimeList rebuilds the extra markers on every tick,
                    // replacing whatever setExtraAdGroupMarkers last stored, and all of them are
                    // drawn unplayed in black.
                    if (previousTimings != null) {
                        extraAdGroupTimesMs = previousTimings.toLongArray()
                        val flags = BooleanArray(extraAdGroupTimesMs.size)
                        for (i in flags.indices) {
                            flags[i] = false
                        }
                        extraPlayedAdGroups = flags
                        this.timeBar.applyAdMarkerColor(Color.BLACK)
                    }
                    val extraAdGroupTimesMsCount: Int = extraAdGroupTimesMs.size
                    val totalAdGroupCount: Int = adGroupCount + extraAdGroupTimesMsCount
                    // Grows the arrays to exactly the total; copyOf keeps the player's groups in
                    // front, and the extra markers are copied in after them.
                    if (totalAdGroupCount > this.adGroupTimesMs.size) {
                        this.adGroupTimesMs =
                            Arrays.copyOf(this.adGroupTimesMs, totalAdGroupCount)
                        this.playedAdGroups =
                            Arrays.copyOf(this.playedAdGroups, totalAdGroupCount)
                    }

                    System.arraycopy(
                        extraAdGroupTimesMs,
                        0,
                        this.adGroupTimesMs,
                        adGroupCount,
                        extraAdGroupTimesMsCount
                    )
                    if (extraPlayedAdGroups != null) {
                        System.arraycopy(
                            extraPlayedAdGroups,
                            0,
                            this.playedAdGroups,
                            adGroupCount,
                            extraAdGroupTimesMsCount
                        )
                    }

                    this.timeBar.setAdGroupTimesMs(
                        this.adGroupTimesMs,
                        this.playedAdGroups,
                        totalAdGroupCount
                    )
                }
            }

            // Written even with no player, in which case duration is 0.
            durationView?.text = Util.getStringForTime(formatBuilder, formatter, duration)
            val positionView: TextView? = this.positionView
            // While scrubbing the label keeps the text set by the scrub callbacks.
            if (positionView != null && !this.scrubbing) {
                if (this.isPlayingContentDVR) {
                    positionView.text = VLUtils.getStringForNegativeTimeDVR(
                        formatBuilder, formatter, position, playerDurationDVR
                    )
                } else {
                    positionView.text = Util.getStringForTime(formatBuilder, formatter, position)
                }

            }

            // The listener from addListener wins; otherwise the context is used when it implements
            // the interface. The view's tag is passed as a string, or null when no tag is set.
            val listenerInstance: VLPlayerCustomEventListener? = listener as? VLPlayerCustomEventListener ?: context as? VLPlayerCustomEventListener
            listenerInstance?.onPlayerViewVisible(
                duration,
                position,
                tag?.toString()
            )

            if (this.timeBar != null) {
                if (this.isPlayingLiveDVR) {
                    // In live DVR the time bar position comes from Util.getNowUnixTimeMs(window.elapsedRealtimeEpochOffsetMs) rather than from
                    // the computed position, while the duration stays the computed total.
                    this.timeBar.setPosition(Util.getNowUnixTimeMs(this.window.elapsedRealtimeEpochOffsetMs))
                    this.timeBar.setBufferedPosition(Util.getNowUnixTimeMs(this.window.elapsedRealtimeEpochOffsetMs))
                    this.timeBar.setDuration(duration)
                    val drawable: Drawable? = this.live?.background as? Drawable
                    drawable?.setTint(liveBGColor)
                } else if (this.isPlayingContentDVR) {
                    // Content DVR shifts the bar back by DEFAULT_FAST_FORWARD_MS / 2, that is 5000
                    // ms; for example position 60000 is drawn at 55000.
                    this.timeBar.setPosition(position - (DEFAULT_FAST_FORWARD_MS / 2).toLong())
                    this.timeBar.setBufferedPosition(bufferedPosition - (DEFAULT_FAST_FORWARD_MS / 2).toLong())
                    this.timeBar.setDuration(duration)
                    val drawable: Drawable? = this.live?.background as? Drawable
                    drawable?.setTint(Color.GRAY)
                } else {
                    this.timeBar.setPosition(position)
                    this.timeBar.setBufferedPosition(bufferedPosition)
                    this.timeBar.setDuration(duration)
                }
            }
            // Published on a static field each tick, shared by every instance.
            VLPlayer.PlayerState.currentPlayingPostion = position
            // Removing before re-posting keeps at most one pending tick.
            this.removeCallbacks(this.updateProgressAction)
            // With no player the state counts as 1, so no tick is scheduled; states 1 and 4
            // likewise stop ticking until an event calls this again.
            val playbackState: Int = this.player?.playbackState ?: 1
            if (playbackState != 1 && playbackState != 4) {
                var delayMs: Long
                // When playing in state 3 the next tick aligns to the next whole second of media
                // time; position 12300 gives 700 ms, while 12850 gives 150, below 200, so 1150 ms
                // is used. Other states tick every 1000 ms.
                if (this.player?.playWhenReady == true && playbackState == 3) {
                    val mediaTimeDelayMs: Long = 1000 - position % 1000
                    delayMs = if (mediaTimeDelayMs < 200) mediaTimeDelayMs + 1000 else mediaTimeDelayMs
                } else {
                    delayMs = 1000
                }

                this.postDelayed(this.updateProgressAction, delayMs)
            }

            return
        }
    }

    /**
     * Focuses whichever of play or pause is shown for the current playWhenReady; with no player
     * this means play.
     */
    private fun requestPlayPauseFocus() {
        val playing: Boolean = this.player?.playWhenReady ?: false
        if (!playing && this.playButton != null) {
            this.playButton.requestFocus()
        } else if (playing && this.pauseButton != null) {
            this.pauseButton.requestFocus()
        }

    }

    /**
     * On SDK 11 and later a disabled view stays visible at 30% alpha, which keeps it focusable for
     * navigation; below that a disabled view becomes INVISIBLE.
     */
    private fun setButtonEnabled(enabled: Boolean, view: View?) {
        if (view == null) {
            return
        } else {
            view.isEnabled = enabled
            if (Util.SDK_INT >= 11) {
                val alpha = if (enabled) 1.0f else 0.3f
                view.setViewAlphaV11(alpha)
                view.visibility = VISIBLE
            } else {
                view.visibility = if (enabled) VISIBLE else INVISIBLE
            }
            return
        }
    }

    /**
     * The flag is inverted: true makes the time bar non-focusable, false makes it focusable. It is
     * made visible in both cases.
     */
    private fun setLiveTimeBarFireTv(focusable: Boolean) {
        val timeBarView: VLDefaultTimeBar? = this.timeBar
        timeBarView?.let {
            timeBarView.visibility = VISIBLE
            timeBarView.isFocusable = !focusable
        }
    }

    @TargetApi(11)
    private fun View.setViewAlphaV11(alpha: Float) {
        this.alpha = alpha
    }

    /**
     * enabled true hides the view, using the controlHideMode entry for hideMode or INVISIBLE;
     * enabled false shows it. For example an entry of GONE for FFWD makes a hidden fast forward
     * button GONE.
     */
    private fun setViewVisibility(enabled: Boolean, view: View?, hideMode: PlayerControl? = null) {
        if (view == null) {
            return
        } else {
            val visibility: Int
            if (enabled) {
                visibility = if (hideMode != null) {
                    this.controlHideMode[hideMode] ?: INVISIBLE
                } else {
                    INVISIBLE
                }
            } else {
                visibility = VISIBLE
            }

            view.visibility = visibility
            return
        }
    }

    fun getAvails(): List<Avail>? {
        return this.avails
    }

    fun setAvails(avails: List<Avail>?) {
        this.avails = avails
    }

    /**
     * Rebuilds the cue markers from the stored avails, each marked unplayed; null or empty avails
     * leave the markers unchanged.
     */
    fun markAdsWatchedUpTo(positionMs: Long) {
        val currentAvails = avails
        if (currentAvails != null) {
            val nonEmptyAvails = currentAvails.takeIf { it.isNotEmpty() }
            if (nonEmptyAvails != null) {
                setCustomCuePointsFromAvails(nonEmptyAvails)
            }
        }
    }

    /**
     * Each avail start in seconds becomes a marker in ms, for example 90 becomes 90000. The
     * markers are applied, which runs updateProgress, before the list is stored, so that refresh
     * still checks ads against the previous avails.
     */
    fun setCustomCuePointsFromAvails(avails: List<Avail>) {
        val cuePoints: List<Long> = avails.map { it.startTimeInSeconds.toLong() * 1000L }
        val cuePointsMs: LongArray = cuePoints.toLongArray()
            .map { it.toLong() }
            .toLongArray()
        val playedFlags = BooleanArray(cuePointsMs.size) { false }
        extraPlayedAdGroups = playedFlags
        setExtraAdGroupMarkers(cuePointsMs, playedFlags)
        this.avails = avails
    }

    /**
     * Stores the markers and redraws at once through updateProgress.
     */
    fun setExtraAdGroupMarkers(
        extraAdGroupTimesMs: LongArray?,
        extraPlayedAdGroups: BooleanArray?
    ) {
        // Null clears both extra arrays. Otherwise the played flags must be non-null and the same
        // length as the times; this is passed to Assertions.checkArgument.
        if (extraAdGroupTimesMs == null) {
            this.extraAdGroupTimesMs = LongArray(0)
            this.extraPlayedAdGroups = BooleanArray(0)
        } else {
            Assertions.checkArgument(extraPlayedAdGroups != null && extraAdGroupTimesMs.size == extraPlayedAdGroups.size)
            this.extraAdGroupTimesMs = extraAdGroupTimesMs
            this.extraPlayedAdGroups = extraPlayedAdGroups
        }

        updateProgress()
    }

    /**
     * A pending hide resumes with its remaining time, for example hideAtMs 105000 at uptime 103000
     * posts 2000 ms; an overdue one hides at once. updateAll then catches up on anything skipped
     * while detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.isViewAttachedToWindow = true
        if (this.hideAtMs != -9223372036854775807L) {
            val delayMs: Long = this.hideAtMs - SystemClock.uptimeMillis()
            if (delayMs <= 0L) {
                hide()
            } else {
                this.postDelayed(this.hideAction, delayMs)
            }
        }

        updateAll()
    }

    /**
     * Both runnables are dropped, but hideAtMs is kept so a later attach can resume the hide.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isViewAttachedToWindow = false
        this.removeCallbacks(this.updateProgressAction)
        this.removeCallbacks(this.hideAction)
    }

    /**
     * Each press adds DEFAULT_REWIND_MS and restarts a 500 ms wait, so three presses in quick
     * succession give one seek back of 30000 ms.
     */
    private fun rewind() {
        rewindPositionMultiplierMillis += DEFAULT_REWIND_MS
        handleRewindValueTextAnimation()
        removeCallbacks(callSeekRewindFunctionRunnable)
        postDelayed(callSeekRewindFunctionRunnable, 500)

    }

    /**
     * Same debounce as rewind, adding DEFAULT_FAST_FORWARD_MS per press.
     */
    private fun fastForward() {
        fastForwardMultiplierMillis += DEFAULT_FAST_FORWARD_MS
        handleFastForwardValueTextAnimation()
        removeCallbacks(callSeekFastForwardFunctionRunnable)
        postDelayed(callSeekFastForwardFunctionRunnable, 500)

    }

    /**
     * The label shows the accumulated seconds, for example +20 after two presses, slides 20 dp
     * right over 300 ms and hides 800 ms after the last press.
     */
    private fun handleFastForwardValueTextAnimation() {
        this.fastForwardTextView?.let {
            it.text = "+" + fastForwardMultiplierMillis / 1000
            it.visibility = VISIBLE
        }
        val animator = ObjectAnimator.ofFloat(
            fastForwardTextView,
            "translationX",
            0f,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                resources.displayMetrics
            )
        )
        animator.duration = 300L
        animator.start()
        removeCallbacks(hideFastForwardAnimation)
        postDelayed(hideFastForwardAnimation, 800)
    }

    /**
     * Mirror of the fast forward label: minus sign, slides 20 dp left.
     */
    private fun handleRewindValueTextAnimation() {
        this.rewindTextView?.let {
            it.text = "-" + rewindPositionMultiplierMillis / 1000
            it.visibility = VISIBLE
        }
        val animator = ObjectAnimator.ofFloat(
            rewindTextView,
            "translationX",
            0f,
            -TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                resources.displayMetrics
            )
        )
        animator.duration = 300L
        animator.start()
        removeCallbacks(hideRewindAnimation)
        postDelayed(hideRewindAnimation, 800)
    }

    /**
     * Seeks to the default position of the next item when there is one; the sentinel position asks
     * the player for that default.
     */
    private fun next() {
        val player: Player = this.player ?: return

        val timeline: Timeline = player.currentTimeline
        if (timeline.isEmpty) {
            return
        } else {
            val currentWindowIndex: Int = player.currentMediaItemIndex
            val nextWindowIndex: Int = player.nextMediaItemIndex
            // A missing next window still seeks to the start of the current window when window.isDynamic
            // holds on it. Otherwise nothing happens.
            if (nextWindowIndex != -1) {
                this.seekTo(nextWindowIndex, -9223372036854775807L)
            } else if (timeline.getWindow(currentWindowIndex, this.window, 0L).isDynamic) {
                this.seekTo(currentWindowIndex, -9223372036854775807L)
            }
        }
    }

    /**
     * The fallback seekTo(0) goes through seekTo(Long), which for content DVR also clears the live
     * DVR flag, since 0 is not the sentinel.
     */
    private fun previous() {
        val player: Player = this.player ?: return

        val timeline: Timeline = player.currentTimeline
        if (timeline.isEmpty) {
            return
        } else {
            timeline.getWindow(player.currentMediaItemIndex, this.window)
            val previousWindowIndex: Int = player.previousMediaItemIndex

            // Within the first 3,000 ms the previous window is used. Later, it is also used when
            // window.isDynamic is set and window.isSeekable is not. In every other case, including no previous
            // window, the current window restarts at 0.
            if (previousWindowIndex != -1
                && (player.currentPosition <= MAX_POSITION_FOR_SEEK_TO_PREVIOUS || this.window.isDynamic && !this.window.isSeekable)
            )
                this.seekTo(previousWindowIndex, -9223372036854775807L)
            else {
                this.seekTo(0)
            }
        }
    }

    /**
     * For content DVR a target at or past the duration becomes the sentinel, which seekTo(Long)
     * treats as the live edge; for example duration 600000 with position 595000 plus 10000. Other
     * content passes the target unchanged. With no player it returns before resetting, so the
     * amount carries into the next press.
     */
    private fun seekToFastForwardPosition() {
        if (fastForwardMultiplierMillis > 0) {
            val player: Player = this.player ?: return
            val contentDuration: Long = player.duration
            val seekPosition: Long = player.currentPosition + fastForwardMultiplierMillis
            seekTo(
                if (isPlayingContentDVR() && seekPosition >= contentDuration) -9223372036854775807L else seekPosition
            )
            fastForwardMultiplierMillis = 0
        }
    }

    /**
     * Targets below 0 are clamped, for example 4000 minus 10000 seeks to 0.
     */
    private fun seekToRewindPosition() {
        if (rewindPositionMultiplierMillis > 0) {
            val player: Player = this.player ?: return
            val seekToPosition: Long =
                player.currentPosition - rewindPositionMultiplierMillis
            this.seekTo(if (seekToPosition < 0) 0 else seekToPosition)
            rewindPositionMultiplierMillis = 0
        }
    }

    /**
     * Because the sentinel is negative, the multi-window walk in seekToTimeBarPosition stops at
     * window 0. The two-argument seekTo it ends in leaves isPlayingLiveDVR unchanged.
     */
    fun forceSeekToLivePosition() {
        seekToTimeBarPosition(-9223372036854775807L)
    }

    public fun seekToLivePosition() {
        // DVR content goes to the live edge through a seek to the sentinel. Other content seeks to
        // its default position, the live edge, and is prepared again if playback had stopped.
        if (isPlayingContentDVR()) {
            seekToTimeBarPosition(-9223372036854775807L)
            return
        } else {
            // prepare is called every time, which restarts a player that had stopped or failed.
            player?.seekToDefaultPosition()
            player?.prepare()
            return
        }
    }

    /**
     * In multi-window mode this maps a position on the combined bar to one within its window; with
     * windows of 60000 and 60000 ms, 90000 gives 30000, and a position past the end gives the last
     * window's length. Otherwise the position is returned unchanged.
     */
    fun getCurrentTimeBarPosition(position: Long): Long {
        val timeline: Timeline? = this.player?.currentTimeline
        var positionMsInTimeBar: Long = position

        if (this.multiWindowTimeBar && (timeline == null || !timeline.isEmpty)) {
            if (timeline != null) {
                val windowCount: Int = timeline.windowCount
                var windowIndex: Int = 0
                while (true) {
                    val seekRange: Long = Util.usToMs(timeline.getWindow(windowIndex, window, 0L).durationUs)
                    if (positionMsInTimeBar < seekRange) {
                        return positionMsInTimeBar
                    } else if (windowIndex == windowCount - 1) {
                        return seekRange
                    } else {
                        positionMsInTimeBar -= seekRange
                        windowIndex++
                    }
                }
            }
        } else {
            this.player?.currentMediaItemIndex
        }

        return positionMsInTimeBar
    }

    /**
     * Like getCurrentTimeBarPosition but also picks the window; with windows of 60000, 60000 and
     * 30000 ms, 130000 seeks to window 2 at 10000.
     */
    private fun seekToTimeBarPosition(positionMs: Long) {
        this.player?.let {
            val timeline: Timeline = it.currentTimeline
            var seekPositionMs: Long = positionMs
            val windowIndex: Int
            if (this.multiWindowTimeBar && !timeline.isEmpty) {
                val windowCount: Int = timeline.windowCount
                var index = 0
                while (true) {
                    val seekRange: Long = Util.usToMs(timeline.getWindow(index, window, 0L).durationUs)
                    if (seekPositionMs < seekRange) {
                        break
                    }
                    if (index == windowCount - 1) {
                        seekPositionMs = seekRange
                        break
                    }
                    seekPositionMs -= seekRange
                    index++
                }
                windowIndex = index
            } else {
                windowIndex = it.currentMediaItemIndex
            }
            seekTo(windowIndex, seekPositionMs)
        }
    }

    /**
     * For content DVR the target decides the live edge flag: the sentinel sets it, any other
     * position clears it.
     */
    private fun seekTo(positionMs: Long) {
        if (isPlayingContentDVR()) {
            setPlayingLiveDVR(positionMs == -9223372036854775807L)
        }
        this.player?.let {
            this.seekTo(it.currentMediaItemIndex, positionMs)
        }
    }

    /**
     * A rejected seek refreshes progress so the time bar snaps back to the real position.
     */
    private fun seekTo(windowIndex: Int, positionMs: Long) {
        val dispatched: Boolean =
            this.controlDispatcher.dispatchSeekTo(this.player, windowIndex, positionMs)
        if (!dispatched) {
            // The seek was rejected by the control dispatcher.
            this.updateProgress()
        }

    }

    fun setTimeBarFocus(focus: Boolean) {
        isTimeBarFocus = focus
    }

    /**
     * Takes effect on the next tick, and a non-null list keeps replacing the extra markers on
     * every tick after that.
     */
    fun setPastProgramTimeList(pastProgramTimeList: List<Long>?) {
        this.pastProgramTimeList = pastProgramTimeList
    }

    fun setLiveContentStartDateTime(startDateTime: Long?) {
        this.liveContentStartDateTime = startDateTime
    }

    /**
     * Live and content DVR ask VLUtils.isAdInCurrentPosition for each avail. Other content
     * compares the position in seconds against each window; for example position 125500 gives
     * 125.5, inside an avail starting at 120 lasting 30. The result is never null despite the
     * nullable type.
     */
    fun isPlayingAd(): Boolean? {
        val format = DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC)
        val playerPosition: Long = this.player?.currentPosition ?: 0L
        val nowTime = playerPosition.toDouble() / 1000.0

        // The parsed live start time is not used further
        try {
            Instant.from(format.parse(MediaTailorAdsPollingUtil.liveStartTime)).toEpochMilli()
        } catch (e: Exception) {
        }

        var isAdsAvailable = false
        val avails = getAvails()
        if (avails != null && avails.isNotEmpty()) {
            var isAdInCurrentMediaTailorPeriod: Boolean
            for (avail in avails) {
                isAdInCurrentMediaTailorPeriod = if (isLive() || isPlayingContentDVR) {
                    VLUtils.isAdInCurrentPosition(
                        player,
                        avail.startTimeInSeconds,
                        avail.durationInSeconds
                    )
                } else {
                    nowTime >= avail.startTimeInSeconds && nowTime < (avail.startTimeInSeconds + avail.durationInSeconds)
                }

                if (isAdInCurrentMediaTailorPeriod) {
                    isAdsAvailable = true
                    break
                }
            }
        }

        // Besides the avail windows, a true player.isPlayingAd also counts as playing an ad.
        val isPlayingAd = isAdsAvailable || player?.isPlayingAd == true
        Log.d("TAG", "isPlayingAd:$isPlayingAd")
        return isPlayingAd
    }


    /**
     * Of these, this view itself calls only onPlayerPauseResumeClicked, with true for play and
     * false for pause.
     */
    interface PlayerCLickedListener {
        fun onPlayerClicked()
        fun onPlayerDoubleClicked()

        fun onPlayerPauseResumeClicked(isPlaying: Boolean)

    }

    /**
     * Called from updateProgress on every tick, with the current isLive value.
     */
    interface AdsVisibilityListener {
        fun onAdsVisibilityChange(isVisible: Boolean, isLive: Boolean)
    }

    /**
     * Only dispatchSeekTo's result is read: false makes seekTo refresh progress. The other results
     * are ignored.
     */
    interface ControlDispatcher {
        fun dispatchSeekTo(player: Player?, windowIndex: Int, positionMs: Long): Boolean

        fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean

        fun dispatchSetRepeatMode(player: Player, repeatMode: Int): Boolean
    }

    /**
     * Receives the new visibility after show and hide; an animated hide reports GONE only when its
     * fade ends.
     */
    interface VisibilityListener {
        fun onVisibilityChange(visibility: Int)
    }

    /**
     * One object serves as player listener, scrub listener and click listener for the whole view;
     * most player callbacks are left empty.
     */
    inner class ComponentListener : Listener, androidx.media3.ui.TimeBar.OnScrubListener, View.OnClickListener {
        /**
         * Position when the scrub started, compared at the stop to choose the seek beacon
         * direction.
         */
        private var lastKnownSeekPosition: Long = 0L

        override fun onEvents(player: Player, events: Events) {}

        override fun onTracksChanged(tracksInfo: Tracks) {
            Log.d("VLPlaybackControlView", " onTracksChanged streamQuality1: ")
        }

        /**
         * Auto-hide is cancelled for the whole scrub and restarted by onScrubStop. Scrubbing
         * content DVR leaves the live edge.
         */
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            this@VLPlaybackControlView.removeCallbacks(this@VLPlaybackControlView.hideAction)
            this@VLPlaybackControlView.scrubbing = true
            lastKnownSeekPosition = position
            if (this@VLPlaybackControlView.positionView != null) {
                if (this@VLPlaybackControlView.isPlayingContentDVR) {
                    Log.d("DVR_Test", "onScrubStart")
                    this@VLPlaybackControlView.setPlayingLiveDVR(false)
                    this@VLPlaybackControlView.positionView?.text =
                        VLUtils.getStringForNegativeTimeDVR(
                            formatBuilder,
                            formatter,
                            position,
                            getPlayerDurationDVR()
                        )
                } else {
                    this@VLPlaybackControlView.positionView?.text =
                        Util.getStringForTime(formatBuilder, formatter, position)
                }
            }
        }

        /**
         * Besides the label, thumbnails around the position are preloaded using whole seconds.
         */
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            Log.d("NegativeTimeDVR", "onScrubMove position=$position isPlayingContentDVR=${this@VLPlaybackControlView.isPlayingContentDVR} isPlayingLiveDVR=${this@VLPlaybackControlView.isPlayingLiveDVR}")
            val positionView: TextView? = this@VLPlaybackControlView.positionView
            if (positionView != null) {
                if (this@VLPlaybackControlView.isPlayingContentDVR) {
                    Log.d("DVR_Test", "onScrubStart")
                    positionView.text =
                        VLUtils.getStringForNegativeTimeDVR(
                            formatBuilder,
                            formatter,
                            position,
                            getPlayerDurationDVR()
                        )
                } else {
                    positionView.text =
                        Util.getStringForTime(formatBuilder, formatter, position)
                }

                this@VLPlaybackControlView.onScrubPositionChanged(position / 1000)
            }
        }

        /**
         * A move forward or back sends a beacon when the view sits three parents below a VLPlayer;
         * no movement sends none. A cancelled scrub does not seek but still updates
         * lastKnownSeekPosition, restarts the hide timer and re-evaluates the DVR flag.
         */
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            this@VLPlaybackControlView.scrubbing = false

           if (!canceled && this@VLPlaybackControlView.player != null) {
               val beaconEvent: BeaconEvent? =
                   if (position > lastKnownSeekPosition) BeaconEvent.SEEK_FORWARD
                   else if (position < lastKnownSeekPosition) BeaconEvent.SEEK_BACKWARD
                   else null

               if (beaconEvent != null) {
                   if (((this@VLPlaybackControlView.parent.parent.parent) is VLPlayer)) {
                       val basePlayer: VLPlayer =
                           this@VLPlaybackControlView.parent.parent.parent as VLPlayer
                       basePlayer.onBeaconSeekEvent(beaconEvent)
                   }
               }
               // This path uses the two-argument seekTo, so the live DVR flag is decided below
               // instead.
               this@VLPlaybackControlView.seekToTimeBarPosition(position)
               this@VLPlaybackControlView.markAdsWatchedUpTo(position)

           }
            lastKnownSeekPosition = position
            this@VLPlaybackControlView.hideAfterTimeout()
            if (isPlayingContentDVR) {
                val dvrTimerText: String? = VLUtils.getStringForNegativeTimeDVR(
                    formatBuilder,
                    formatter,
                    position,
                    getPlayerDurationDVR()
                )
                // A negative DVR time text of exactly 00:00 means the scrub ended at the live
                // edge.
                if (dvrTimerText.equals("00:00")) {
                    this@VLPlaybackControlView.setPlayingLiveDVR(true)
                } else {
                    this@VLPlaybackControlView.setPlayingLiveDVR(false)
                }
            }
            this@VLPlaybackControlView.onScrubPositionChanged(position / 1000)

        }

        override fun onAvailableCommandsChanged(availableCommands: Commands) {}

        override fun onAudioSessionIdChanged(audioSessionId: Int) {}

        override fun onAudioAttributesChanged(audioAttributes: androidx.media3.common.AudioAttributes) {}

        /**
         * With no player the buttons do nothing, but the hide timer below still restarts. Under
         * accessibility a timeout of 0 or less is raised to DEFAULT_SHOW_TIMEOUT_MS, so the
         * controls hide again.
         */
        override fun onClick(view: View) {
            val player: Player? = this@VLPlaybackControlView.player
            if (player != null) {
                if (this@VLPlaybackControlView.nextButton === view) {
                    this@VLPlaybackControlView.next()
                } else if (this@VLPlaybackControlView.previousButton === view) {
                    this@VLPlaybackControlView.previous()
                } else if (this@VLPlaybackControlView.fastForwardButton === view) {
                    this@VLPlaybackControlView.fastForward()
                } else if (this@VLPlaybackControlView.rewindButton === view) {
                    this@VLPlaybackControlView.rewind()
                } else if (this@VLPlaybackControlView.playButton === view) {

                    this@VLPlaybackControlView.controlDispatcher.dispatchSetPlayWhenReady(
                        player,
                        true
                    )
                    this@VLPlaybackControlView.playerCLickedListener?.onPlayerPauseResumeClicked(
                        true
                    )
                    // Refreshes at once rather than waiting for a player callback, since
                    // onPlayWhenReadyChanged is empty.
                    this@VLPlaybackControlView.updatePlayPauseButton()
                } else if (this@VLPlaybackControlView.pauseButton === view) {

                    this@VLPlaybackControlView.controlDispatcher.dispatchSetPlayWhenReady(
                        player,
                        false
                    )
                    this@VLPlaybackControlView.playerCLickedListener?.onPlayerPauseResumeClicked(
                        false
                    )
                    // Pausing DVR content leaves the live edge, and a live label is greyed to show
                    // it.
                    if (isPlayingContentDVR) {
                        this@VLPlaybackControlView.setPlayingLiveDVR(false)
                    }
                    if (isLive()) {
                        val drawable: Drawable? = live?.background as? Drawable
                        drawable?.setTint(Color.GRAY)
                    }
                    this@VLPlaybackControlView.updatePlayPauseButton()
                } else if (this@VLPlaybackControlView.repeatToggleButton === view) {
                    // Moves to the next mode allowed by repeatToggleModes; the icon changes later
                    // through onRepeatModeChanged.
                    this@VLPlaybackControlView.controlDispatcher.dispatchSetRepeatMode(
                        player,
                        androidx.media3.common.util.RepeatModeUtil.getNextRepeatMode(
                            player.repeatMode,
                            this@VLPlaybackControlView.repeatToggleModes
                        )
                    )
                }

            }

            if (VLUtils.isAccessibilityEnabled(this@VLPlaybackControlView.context)) {
                if (this@VLPlaybackControlView.getShowTimeoutMs() <= 0) {
                    this@VLPlaybackControlView.setShowTimeoutMs(DEFAULT_SHOW_TIMEOUT_MS)
                }
            }
            this@VLPlaybackControlView.hideAfterTimeout()
        }

        override fun onCues(cueGroup: androidx.media3.common.text.CueGroup) {

        }

        @Deprecated("")
        override fun onCues(list: List<androidx.media3.common.text.Cue>) {}

        override fun onIsLoadingChanged(isLoading: Boolean) {

        }

        /**
         * On devices other than TV the play/pause icons refresh. updateProgress runs in every
         * case, which restarts ticking once the state leaves 1 or 4.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (Util.isTv(context)) {
                if (isTimeBarFocus) {
                    val bar: VLDefaultTimeBar? = timeBar
                }
            } else {
                this@VLPlaybackControlView.updatePlayPauseButton()
            }
            this@VLPlaybackControlView.updateProgress()
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

        override fun onIsPlayingChanged(isPlaying: Boolean) {

        }

        /**
         * Navigation is refreshed too, because next and previous availability depends on the
         * repeat mode.
         */
        override fun onRepeatModeChanged(repeatMode: Int) {
            this@VLPlaybackControlView.updateRepeatModeButton()
            this@VLPlaybackControlView.updateNavigation()
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

        override fun onPlayerError(error: PlaybackException) {}

        /**
         * A seek or auto transition changes the window and position, so both navigation and
         * progress refresh.
         */
        override fun onPositionDiscontinuity(
            oldPosition: PositionInfo,
            newPosition: PositionInfo,
            reason: Int
        ) {
            this@VLPlaybackControlView.updateNavigation()
            this@VLPlaybackControlView.updateProgress()
        }

        @Deprecated("")
        override fun onPositionDiscontinuity(reason: Int) {}

        @Deprecated("")
        override fun onLoadingChanged(isLoading: Boolean) {}

        @Deprecated("")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

        override fun onPlayerErrorChanged(error: PlaybackException?) {}

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

        }

        /**
         * A new timeline may change window count and durations, so the multi-window decision is
         * recomputed before progress redraws.
         */
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            this@VLPlaybackControlView.updateNavigation()
            this@VLPlaybackControlView.updateTimeBarMode()
            this@VLPlaybackControlView.updateProgress()
        }

        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

        override fun onMetadata(metadata: Metadata) {}

        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}

        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}

        override fun onSurfaceSizeChanged(width: Int, height: Int) {}

        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

        override fun onVideoSizeChanged(videoSize: VideoSize) {}

        override fun onRenderedFirstFrame() {}

        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

        override fun onVolumeChanged(volume: Float) {}

        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

        override fun onDeviceInfoChanged(deviceInfo: androidx.media3.common.DeviceInfo) {}

        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
            Log.d("VLPlayer", "onDeviceVolumeChanged: volume $volume muted $muted")
        }
    }

    /**
     * Companion state is shared by every instance in the process, including the trick-play list
     * and the preloaded URI set.
     */
    companion object {
        public const val DEFAULT_REWIND_MS: Int = 10000
        public const val DEFAULT_FAST_FORWARD_MS: Int = 10000
        private const val MAX_POSITION_FOR_SEEK_TO_PREVIOUS = 3000L
        const val DEFAULT_REPEAT_TOGGLE_MODES = 0
        const val MAX_WINDOWS_FOR_MULTI_WINDOW_TIME_BAR = 100

        /**
         * Registers a module name with MediaLibraryInfo when the class is first loaded.
         */
        init {
            MediaLibraryInfo.registerModule("goog.exo.ui")
        }

        /**
         * Calls the player directly and always reports success; play/pause also records the manual
         * pause on VLPlayer.liveManualPaused.
         */
        public val DEFAULT_CONTROL_DISPATCHER: ControlDispatcher =
            object : VLPlaybackControlView.ControlDispatcher {
                override fun dispatchSeekTo(
                    player: Player?,
                    windowIndex: Int,
                    positionMs: Long
                ): Boolean {
                    player?.seekTo(windowIndex, positionMs)
                    return true
                }

                override fun dispatchSetPlayWhenReady(
                    player: Player,
                    playWhenReady: Boolean
                ): Boolean {
                    VLPlayer.liveManualPaused = !playWhenReady
                    player.playWhenReady = playWhenReady
                    return true
                }

                override fun dispatchSetRepeatMode(
                    player: Player,
                    repeatMode: Int
                ): Boolean {
                    player.repeatMode = repeatMode
                    return true
                }

            }

        /**
         * Mutable and shared; it seeds showTimeoutMs for views built later and is the
         * accessibility fallback in onClick.
         */
        var DEFAULT_SHOW_TIMEOUT_MS = 5000

        /**
         * Returns an empty list until setTrickPlayImageList is first called, avoiding the lateinit
         * exception.
         */
        fun getTrickPlayImageList(): List<TrickPlayImageData> {
            return if (::_trickPlayImageList.isInitialized) _trickPlayImageList else emptyList()
        }

        fun setTrickPlayImageList(value: List<TrickPlayImageData>) {
            _trickPlayImageList = value
        }

        private lateinit var _trickPlayImageList: List<TrickPlayImageData>
        /**
         * Grows with each new URI preloaded by onScrubPositionChanged.
         */
        val preloadedTrickPlayUris: MutableSet<String> = mutableSetOf()

        private const val PRELOAD_WINDOW = 5

        /**
         * Replaces the list only when it is non-empty; the preloaded URI set is kept.
         */
        fun clearTrickPlayImageList() {
            if (getTrickPlayImageList().isNotEmpty()) {
                setTrickPlayImageList(emptyList())
            }
        }

        /**
         * Rejects timelines with more than MAX_WINDOWS_FOR_MULTI_WINDOW_TIME_BAR windows or any
         * window of unknown duration; the passed window is overwritten as scratch.
         */
        private fun canShowMultiWindowTimeBar(
            timeline: Timeline,
            window: Window
        ): Boolean {
            val windowCount: Int = timeline.windowCount
            if (windowCount > MAX_WINDOWS_FOR_MULTI_WINDOW_TIME_BAR) {
                return false
            } else {
                for (i in 0 until windowCount) {
                    if (timeline.getWindow(i, window, 0L).durationUs == -9223372036854775807L) {
                        return false
                    }
                }
                return true
            }
        }

        /**
         * Reads from the caller's TypedArray, so it must run before that array is recycled; the
         * given value is returned when the attribute is absent.
         */
        private fun getRepeatToggleModes(a: TypedArray, repeatToggleModes: Int): Int {
            return a.getInt(19, repeatToggleModes)
        }

        /**
         * The same seven keys dispatchMediaKeyEvent acts on; any other key passes through to
         * normal view dispatch.
         */
        @SuppressLint("InlinedApi")
        private fun isHandledMediaKey(keyCode: Int): Boolean {
            return (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                    || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                    || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        }
    }
}
