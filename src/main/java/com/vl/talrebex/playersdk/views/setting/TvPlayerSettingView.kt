/*
 * A FrameLayout that inflates a TV player settings panel and switches between four sub-panels:
 * content info, a streaming quality list, a subtitles area (on/off, caption language and font size
 * lists) and an audio track list. initializeView must run first. It stores the video, captions,
 * listeners, player and SettingPref, then looks up the child views, whose fields stay null until
 * then. Each set...Visibility method hides the other panels and shows or hides its own. The host
 * passes row clicks to the handle... methods, which write the choice into SettingPref and ask the
 * matching adapter to re-read its preselected row, so SettingPref is the state shared between this
 * view and its adapters.
 */
package com.vl.talrebex.playersdk.views.setting

import androidx.media3.common.Format

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.model.CCFontSize
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Gist
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.TvUtils
import com.vl.talrebex.playersdk.views.VLPlayer
import com.vl.talrebex.playersdk.views.tvadapter.AudioSelectorAdapter
import com.vl.talrebex.playersdk.views.tvadapter.CloseCaptionTvAdapter
import com.vl.talrebex.playersdk.views.tvadapter.FontSizeTvAdapter
import com.vl.talrebex.playersdk.views.tvadapter.LanguageTvAdapter
import com.vl.talrebex.playersdk.views.tvadapter.StreamingQualityTvAdapter

class TvPlayerSettingView : FrameLayout {
    private var playerSettingsEvent: SimpleItemRecyclerViewAdapter.VideoPlayerSettingsEvent? = null

    /**
     * Every constructor assigns this, so it is set whichever constructor the framework or a caller
     * uses. initializeView inflates the layout with it.
     */
    var mContext: Context
    private var vlPlayer: VLPlayer? = null
    private var audioSelectorAdapter: AudioSelectorAdapter? = null
    private var settingPrefs: SettingPref? = null

    private var onUpdatedVideo: Video? = null
    private var captions: MutableList<ClosedCaption>? = null
    var availableStreamingQualitiesHLS: List<HLSStreamingQuality>? = null
    private var streamingQualityTvAdapter: StreamingQualityTvAdapter? = null
    /**
     * Written only by setreamingTvQuality, from the quality adapter's current selection.
     */
    private var selectedStreamingQualityTvIndex = 0
    private var tvStreamingQualityListener: StreamingQualityListener? = null
    var availableClosedCaptions: List<ClosedCaption>? = null
    private var closeCaptionTvAdapter: CloseCaptionTvAdapter? = null
    private var languageTvAdapter: LanguageTvAdapter? = null
    private var fontSizeTvAdapter: FontSizeTvAdapter? = null
    private var languageItemListener: LanguageItemListener? = null

    private var fontSizeListener: FontSizeItemListener? = null
    private var closeCaptionItemListener: CloseCaptionItemListener? = null
    private var audioQualityItemListener: AudioQualityItemListener? = null

    private var subtitlesRecycleView: RecyclerView? = null
    private var fontSizeRecyclerView: RecyclerView? = null
    private var languageRecycleView: RecyclerView? = null
    private var qualityRecycleView: RecyclerView? = null
    private var audioRecycleView: RecyclerView? = null
    private var contentIcon: AppCompatImageView? = null
    private var contentTitle: AppCompatTextView? = null
    private var contentDuration: AppCompatTextView? = null
    private var streamingQualitySelector: TextView? = null
    private var contentDescription: TextView? = null
    private var infoController: ConstraintLayout? = null
    private var layoutSubtitles: LinearLayout? = null

    /**
     * The constructors only record the context. No layout is inflated and no child view is found
     * until initializeView runs.
     */
    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context

    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        mContext = context

    }

    /**
     * Copies every argument into fields, then inflates player_controllers_settings_tv as children
     * of this view and caches the child views the other methods toggle and fill. Adapters are not
     * built here: handleSubtitleRecyclerViews, handleFireTvQuality and setAudioList create them
     * later from the stored listeners and preferences.
     */
    fun initializeView(
        onUpdatedVideo: Video? = null,
        captions: MutableList<ClosedCaption>,
        availableClosedCaptions: List<ClosedCaption>? = null,
        tvStreamingQualityListener: StreamingQualityListener?,
        fontSizeListener: FontSizeItemListener?,
        languageItemListener: LanguageItemListener?,
        closeCaptionItemListener: CloseCaptionItemListener?,
        audioQualityItemListener: AudioQualityItemListener?,
        vlPlayer: VLPlayer,
        settingPref: SettingPref? = null
    ) {

        this.captions = captions
        this.onUpdatedVideo = onUpdatedVideo
        this.tvStreamingQualityListener = tvStreamingQualityListener
        this.availableClosedCaptions = availableClosedCaptions
        this.fontSizeListener = fontSizeListener
        this.languageItemListener = languageItemListener
        this.closeCaptionItemListener = closeCaptionItemListener
        this.vlPlayer = vlPlayer
        this.audioQualityItemListener = audioQualityItemListener
        this.settingPrefs = settingPref

        val mInflater: LayoutInflater = LayoutInflater.from(mContext)
        mInflater.inflate(R.layout.player_controllers_settings_tv, this)
        streamingQualitySelector = findViewById(R.id.view_pager)
        subtitlesRecycleView = findViewById(R.id.subtitles_recycleView)
        languageRecycleView = findViewById(R.id.language_recycle_view)
        fontSizeRecyclerView = findViewById(R.id.fontSize_recycleView)
        qualityRecycleView = findViewById(R.id.quality_recycle_view)
        audioRecycleView = findViewById(R.id.audio_recycle_view)
        contentIcon = findViewById(R.id.image)
        contentTitle = findViewById(R.id.title)
        contentDuration = findViewById(R.id.duration)
        contentDescription = findViewById(R.id.viewAll)
        infoController = findViewById(R.id.info_controllers_layout)
        layoutSubtitles = findViewById(R.id.layout_subtitles)
        tvStreamingQualityListener?.let { setTvStreamingQualityListener(it) }
        fontSizeListener?.let { setFontSizeItemListener(it) }
        closeCaptionItemListener?.let { setCloseCaptionItemListener(it) }
        languageItemListener?.let { setLanguageItemListener(it) }
        audioQualityItemListener?.let { setAudioQualityItemListener(it) }

    }

    /**
     * Hides the info, quality and audio panels, then shows or hides the subtitles layout. Both
     * branches rebuild the subtitle adapters, even when the layout is being hidden. A null or
     * empty caption list shows a toast and leaves the subtitles layout as it was, though the other
     * three panels are still hidden.
     */
    fun setLayoutSubtitlesVisibility(
        availableClosedCaptions: List<ClosedCaption>? = null,
        generateLanguageList: List<String>
    ) {
        infoController?.visibility = GONE
        qualityRecycleView?.visibility = GONE
        audioRecycleView?.visibility = GONE

        if (availableClosedCaptions != null && availableClosedCaptions.size > 0) {
            if (layoutSubtitles?.isVisible == true) {
                layoutSubtitles?.visibility = GONE
                handleSubtitleRecyclerViews(availableClosedCaptions);
            } else {
                layoutSubtitles?.visibility = VISIBLE
                handleSubtitleRecyclerViews(availableClosedCaptions);
            }
        } else {
            Toast.makeText(context, "No closed captions available.", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * This method only toggles visibility. The quality list's adapter comes from
     * handleFireTvQuality. An empty list leaves the quality panel as it was, but the other panels
     * are still hidden.
     */
    fun setQualityRecycleViewVisibility(hlsStreamingQualities: List<HLSStreamingQuality>) {
        infoController?.visibility = GONE
        layoutSubtitles?.visibility = GONE
        audioRecycleView?.visibility = GONE
        if (hlsStreamingQualities.isNotEmpty()) {
            qualityRecycleView?.apply {
                if (this.isVisible) {
                    this.visibility = GONE
                } else {
                    this.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * Player.seekTo(positionMs): here the current item at 0 ms.
     */
    fun setPlayFromBeginningVisibility(player: ExoPlayer? = null) {
        // Hides all four panels. With a null player nothing else happens.
        infoController?.visibility = GONE
        qualityRecycleView?.visibility = GONE
        layoutSubtitles?.visibility = GONE
        audioRecycleView?.visibility = GONE
        player?.apply {
            this.seekTo(0)
        }
    }

    /**
     * Hides the other panels and shows or hides the info panel. Content is filled only when the
     * panel is being shown and the video has a gist, so with a null gist the views keep whatever
     * text they had before.
     */
    fun setInfoControllerVisibility() {
        qualityRecycleView?.visibility = GONE
        layoutSubtitles?.visibility = GONE
        audioRecycleView?.visibility = GONE

        if (infoController?.isVisible == true) {
            infoController?.visibility = GONE
        } else {
            infoController?.visibility = VISIBLE
            val gist: Gist? = onUpdatedVideo?.gist
            if (gist != null) {
                // The play_video_bg drawable is shown while the image loads and stays if loading
                // fails.
                Picasso.get().load(onUpdatedVideo?.gist?.videoImageUrl)
                    .error(R.drawable.play_video_bg)
                    .placeholder(R.drawable.play_video_bg).into(contentIcon)
                contentTitle?.apply {
                    text = gist.title
                }
                contentDuration?.apply {
                    // A runtime of zero or less shows an empty duration instead of a formatted
                    // time.
                    text = if (gist.runtime > 0) TvUtils.convertSecondsToTime(gist.runtime) else ""
                }
                contentDescription?.apply {
                    text = gist.description ?: ""
                }
            }
        }


    }

    /**
     * Toggles the audio list, then rebuilds its adapter and applies the stored audio track to the
     * player, whether the list was just shown or hidden.
     */
    fun setAudioList(
        audioList: ArrayList<Format>,
    ) {

        infoController?.visibility = GONE
        qualityRecycleView?.visibility = GONE
        layoutSubtitles?.visibility = GONE

        audioRecycleView?.apply {
            if (this.isVisible) {
                this.visibility = GONE
            } else {
                this.visibility = VISIBLE
            }
        }


        // With no SettingPref this is null. The adapter then becomes null, which clears the list,
        // and no track is set on the player.
        var audioPosition = settingPrefs?.getAudioLanguagePref()

        audioSelectorAdapter =
            audioPosition?.let { AudioSelectorAdapter(audioList, audioQualityItemListener, context, settingPrefs, it) }
        audioRecycleView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        audioRecycleView?.adapter = audioSelectorAdapter
        if (audioPosition != null) {
            vlPlayer?.setAudioTrack(audioPosition)
        }

    }

    /**
     * Builds three fixed rows whose ids 0, 1 and 2 follow their order: small at 20f, large at 30f
     * and extra large at 40f.
     */
    private fun createCCTextSizeList(): MutableList<CCFontSize> {
        val listOfFonts = mutableListOf<CCFontSize>()

        listOfFonts.add(
            CCFontSize(
                0,
                context.getString(R.string.small), 20f
            )
        )
        listOfFonts.add(
            CCFontSize(
                1,
                context.getString(R.string.large), 30f
            )
        )
        listOfFonts.add(
            CCFontSize(
                2,
                context.getString(R.string.extraLarge), 40f
            )
        )
        return listOfFonts
    }

    /**
     * Rebuilds the three subtitle lists. The on/off list holds two ClosedCaption rows made here:
     * row 0 is labelled on and row 1 off. The CC on/off preference stores these row positions.
     * Each adapter is told to preselect from SettingPref only after it has been attached to its
     * RecyclerView.
     */
    fun handleSubtitleRecyclerViews(availableClosedCaptions: List<ClosedCaption>) {
        // Stored so that handleCloseCaptionLanguageItemClick indexes the same list the language
        // adapter displays.
        this.availableClosedCaptions = availableClosedCaptions

        closeCaptionTvAdapter =
            CloseCaptionTvAdapter(context, closeCaptionItemListener, settingPrefs, arrayListOf(ClosedCaption().apply {
                language = context.getString(R.string.on)
            }, ClosedCaption().apply { language = context.getString(R.string.off) }))

        subtitlesRecycleView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        subtitlesRecycleView?.adapter = closeCaptionTvAdapter

        this.closeCaptionTvAdapter?.setPreSelectedCCPosition()

        // The language adapter gets its own mutable copy, so changes it makes do not touch the
        // caller's list.
        languageTvAdapter =
            LanguageTvAdapter(availableClosedCaptions.toMutableList(),
                languageItemListener,
                context,
                settingPrefs)

        languageRecycleView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        languageRecycleView?.adapter = languageTvAdapter

        fontSizeTvAdapter =
            FontSizeTvAdapter(createCCTextSizeList(), fontSizeListener, context, settingPrefs)

        fontSizeRecyclerView?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        fontSizeRecyclerView?.adapter = fontSizeTvAdapter

        fontSizeTvAdapter?.setPreSelectedFontPosition()

        languageTvAdapter?.setPreSelectedCCLanguagePosition()
    }

    /**
     * Refreshes the subtitle lists without touching any panel's visibility. A null caption list
     * does nothing.
     */
    fun setLayoutSubtitleData(
        availableClosedCaptions: List<ClosedCaption>? = null,
        generateLanguageList: List<String>
    ) {
        availableClosedCaptions?.let { handleSubtitleRecyclerViews(it) }
    }

    /**
     * Stores the size and its row position, then has the font adapter re-read the position to move
     * its highlight.
     */
    fun setSelectedFontSize(position: Int, size: Float) {
        settingPrefs?.setPreferredSubtitleTextSize(size)
        settingPrefs?.setPreferredSubtitleTvTextSizePos(position)
        fontSizeTvAdapter?.setPreSelectedFontPosition()
    }

    // ********************** Streaming Quality for TV *******************

    fun handleFireTvQuality(hlsStreamingQualities: MutableList<HLSStreamingQuality>) {
        // availableStreamingQualitiesHLS is replaced with hlsStreamingQualities first, so the
        // index is looked up in the new list.
        availableStreamingQualitiesHLS = hlsStreamingQualities
        // Resolved against the stored resolutionKey. This can be -1 when no entry has that key,
        // and that value goes to the new adapter and to the player below.
        var streamingQualityPrefIndex = getPreferStreamQualityTvIndex(settingPrefs?.getVideoStreamingQuality())
        streamingQualityTvAdapter?.setSelectedStreamQualityIndex(streamingQualityPrefIndex)
        // The adapter receives a copy of a copy, so later changes to the caller's list do not
        // alter the rows shown.
        val availableHLSStreamingQualitiesCopy: MutableList<HLSStreamingQuality> = ArrayList(
            hlsStreamingQualities
        )
        streamingQualityTvAdapter = StreamingQualityTvAdapter(
            ArrayList(availableHLSStreamingQualitiesCopy),
            tvStreamingQualityListener,
            context,
            streamingQualityPrefIndex
        )
        qualityRecycleView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        qualityRecycleView?.adapter = streamingQualityTvAdapter

        // Sends the player the index of the preferred quality, not a resolution key.
        vlPlayer?.setStreamingQualityPositionForFireTv(streamingQualityPrefIndex)
    }

    /**
     * Returns the position of the first quality whose resolutionKey equals the key. For keys [K0,
     * K1, K2], key K1 gives 1. A key with no match runs the counter up to 3, which equals the
     * size, so the result is -1. A null or empty key, or a null quality list, gives 0.
     */
    private fun getPreferStreamQualityTvIndex(prefResolutionKey: String?): Int {
        //Gather selected position index
        var selectedPrefStreamingQuality = 0
        if (prefResolutionKey != null && !TextUtils.isEmpty(prefResolutionKey) && availableStreamingQualitiesHLS != null) {
            var availableQuality = availableStreamingQualitiesHLS ?: emptyList()
            for (quality in availableQuality) {
                if (quality.resolutionKey == prefResolutionKey) break
                selectedPrefStreamingQuality++
            }
            if (availableQuality.size == selectedPrefStreamingQuality) selectedPrefStreamingQuality = -1 //No matching pref key available.
        }
        return selectedPrefStreamingQuality
    }

    /**
     * Takes the adapter's current selection, or 0 when there is no adapter, and saves that entry's
     * resolutionKey as the preferred quality. A null list saves null. The index has to lie within
     * the list, because get is used rather than getOrNull.
     */
    fun setreamingTvQuality(availableStreamingQualities: MutableList<HLSStreamingQuality>? = null) {
        selectedStreamingQualityTvIndex = streamingQualityTvAdapter?.getSelectedStreamQualityIndex() ?: 0
        streamingQualityTvAdapter?.setSelectedStreamQualityIndex(selectedStreamingQualityTvIndex)
        settingPrefs?.setVideoStreamingQuality(availableStreamingQualities?.get(selectedStreamingQualityTvIndex)?.resolutionKey)
    }


    private fun setTvStreamingQualityListener(tvStreamingQualityListener: StreamingQualityListener?) {
        this.tvStreamingQualityListener = tvStreamingQualityListener
    }

    private fun setFontSizeItemListener(fontSizeListener: FontSizeItemListener?) {
        this.fontSizeListener = fontSizeListener
    }

    private fun setLanguageItemListener(languageItemListener: LanguageItemListener?) {
        this.languageItemListener = languageItemListener
    }

    private fun setAudioQualityItemListener(audioQualityItemListener: AudioQualityItemListener?) {
        this.audioQualityItemListener = audioQualityItemListener
    }

    private fun setCloseCaptionItemListener(closeCaptionItemListener: CloseCaptionItemListener?) {
        this.closeCaptionItemListener = closeCaptionItemListener
    }


    /**
     * Only the preference and the highlight change here. The track reaches the player when
     * setAudioList runs next and passes the stored position to setAudioTrack.
     */
    fun handleAudioLanguageItemClick(position: Int) {
        settingPrefs?.setAudioLanguagePref(position)
        audioSelectorAdapter?.setSelectedAudioIndex(position)
    }

    fun handleCloseCaptionLanguageItemClick(position: Int) {

        // getCCOnOffPref(0) returns 0 for the first On/Off row, which handleSubtitleRecyclerViews
        // builds as "on". While captions are on, the clicked language is stored, falling back to
        // any stored language. The position is 1-based, so position 1 picks entry 0.
        if (this.settingPrefs?.getCCOnOffPref(0) == 0) { // ON
            val preferredSubtitleLanguage: String? = this.availableClosedCaptions?.getOrNull(position - 1)?.language
                ?: settingPrefs?.getPreferredSubtitleLanguage();
            if (preferredSubtitleLanguage != null) {
                settingPrefs?.setPreferredSubtitleLanguage(preferredSubtitleLanguage)
                languageTvAdapter?.setPreSelectedCCLanguagePosition()
            } else {
                // Reached only when the clicked position has no entry and no language was stored
                // before. The first caption's language is then saved.
                settingPrefs?.setPreferredSubtitleLanguage(this.availableClosedCaptions?.get(0)?.language)
                languageTvAdapter?.setPreSelectedCCLanguagePosition()
            }

        } else {
            // With captions off, the language at position - 1 is saved directly. Position 0, or a
            // position beyond the list size, makes get throw here, unlike the getOrNull used in
            // the branch above.
            settingPrefs?.setPreferredSubtitleLanguage(this.availableClosedCaptions?.get(position - 1)?.language)
            languageTvAdapter?.setPreSelectedCCLanguagePosition()
        }
    }

    /**
     * The position follows the row order built in handleSubtitleRecyclerViews, so 0 stores on and
     * 1 stores off.
     */
    fun handleCloseCaptionOnOffItemClick(position: Int) {
        settingPrefs?.setCCOnOffPref(position)
        closeCaptionTvAdapter?.setPreSelectedCCPosition()
    }


    /**
     * The host implements these callbacks and they are passed to the adapters. Each reports the
     * clicked row position.
     */
    interface StreamingQualityListener {
        fun onStreamingQualityItemClick(position: Int)
    }


    interface FontSizeItemListener {
        /**
         * Size may be null, so implementations have to handle a click that carries no size.
         */
        fun onFontSizeItemClick(position: Int, size: Float?)
    }

    interface LanguageItemListener {
        fun onLanguageItemClick(position: Int)
    }

    interface CloseCaptionItemListener {
        fun onCloseCaptionItemClick(position: Int)
    }

    interface AudioQualityItemListener {
        fun onAudioQualityItemClick(position: Int)
    }
}
