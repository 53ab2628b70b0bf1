/*
 * Builds a player settings panel: a list of section titles on one side, and the options of the
 * chosen section in a fragment that the list adapter loads. The caller hands in up to four option
 * adapters (captions, streaming quality, audio language, stream graphics), calls initializeView,
 * then updateSettingItems. updateSettingItems rebuilds the shared settingsItem list, which
 * SimpleItemRecyclerViewAdapter reads by reference, and attaches click listeners that copy each
 * adapter's downloadQualityPosition into its selectedIndex. When the close button is pressed, the
 * public index properties are refreshed from the adapters before finishPlayerSetting is called.
 * setInstance must run before initializeView, because the list adapter keeps the activity it gets
 * at creation time.
 */
package com.vl.talrebex.playersdk.views.setting

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.model.PlayerSettingsContent
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality

class PlayerSettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * These four indexes are -1 until a selection is made, and -1 whenever the matching adapter is
     * null.
     */
    var selectedClosedCaptionIndex: Int = -1
        private set
    var selectedStreamingQualityIndex: Int = -1
        private set
    var languageSelectorIndex: Int = -1
        private set
    var playbackGraphicsIndex: Int = -1
        private set
    var mContext: Context = context
    private var simpleItemRecyclerViewAdapter: SimpleItemRecyclerViewAdapter? = null
    internal var playerSettingsEvent: SimpleItemRecyclerViewAdapter.VideoPlayerSettingsEvent? = null
    /**
     * This list is the same object the list adapter holds, so clearing or filling it here changes
     * the rows that adapter shows.
     */
    private val settingsItem: ArrayList<PlayerSettingsContent> = ArrayList()
    private var streamingQualitySelectorHLSAdapter: StreamingQualitySelectorHLSAdapter? = null
    internal var closedCaptionSelectorAdapter: ClosedCaptionSelectorAdapter? = null
    internal var languageSelectorAdapter: LanguageSelectorAdapter? = null
    var playbackGraphicsSelectorAdapter: PlaybackGraphicsSelectorAdapter? = null
    private var activityInstance: FragmentActivity? = null
    private var showGraphics = false
    private var localisedTitles: MutableMap<String, String?>? = null


    /**
     * Runs only from the close button, so these properties can lag behind the adapters while the
     * panel is open.
     */
    private fun setSelectionIndex() {
        playbackGraphicsIndex = playbackGraphicsSelectorAdapter?.selectedIndex ?: -1
        selectedClosedCaptionIndex = closedCaptionSelectorAdapter?.selectedIndex ?: -1
        languageSelectorIndex = languageSelectorAdapter?.selectedIndex ?: -1
        selectedStreamingQualityIndex = streamingQualitySelectorHLSAdapter?.selectedIndex ?: -1
    }

    private fun setupRecyclerView(
        recyclerView: RecyclerView, selectionColor: Int? = null, disSelectionColor: Int? = null
    ) {
        try {

            // activityInstance is read once here. If setInstance runs later, the adapter keeps
            // null and never loads a section fragment.
            simpleItemRecyclerViewAdapter =
                SimpleItemRecyclerViewAdapter(
                    activityInstance, settingsItem, mContext, selectionColor, disSelectionColor
                )
            val mLayoutManager: LinearLayoutManager = LinearLayoutManager(mContext)
            // 1 is the vertical orientation constant of LinearLayoutManager.
            mLayoutManager.setOrientation(1)
            recyclerView.layoutManager = mLayoutManager
            recyclerView.adapter = simpleItemRecyclerViewAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initializeView(
        settingView: Int?,
        selectionColor: Int? = null,
        disSelectionColor: Int? = null,
        localisedTitles: MutableMap<String, String?>
    ) {
        this.localisedTitles = localisedTitles
        // The layout is inflated into this view. Any layout passed in must provide setting,
        // item_list (a RecyclerView), and btn_close, or the cast and the !! below throw.
        LayoutInflater.from(mContext).inflate(settingView ?: R.layout.layout_setting, this)
        findViewById<TextView>(R.id.setting)?.apply {
            // Falls back to the bundled string when the map has no SettingSectionTitle key.
            text = localisedTitles["SettingSectionTitle"] ?: context.getString(R.string.setting)
        }
        val recyclerView = findViewById<View>(R.id.item_list)
        val subSettingListLayout = findViewById<View>(R.id.sub_setting_list)
        val backButton = findViewById<View>(R.id.back_button)

        // Syncs the indexes before notifying the listener, so the listener can read up-to-date
        // values.
        findViewById<AppCompatImageButton>(R.id.btn_close)!!.setOnClickListener {
            setSelectionIndex()
            playerSettingsEvent?.finishPlayerSetting()
        }

        setupRecyclerView(recyclerView as RecyclerView, selectionColor, disSelectionColor)
        isFocusable = true
        isFocusableInTouchMode = true
        // The panel can take focus, but its children are offered focus first, for D-pad
        // navigation.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    fun getPlayerSettingsEvent(): SimpleItemRecyclerViewAdapter.VideoPlayerSettingsEvent? {
        return playerSettingsEvent
    }

    fun setPlayerSettingsEvent(playerSettingsEvent: SimpleItemRecyclerViewAdapter.VideoPlayerSettingsEvent) {
        this.playerSettingsEvent = playerSettingsEvent
    }

    fun setClosedCaptionSelectorAdapter(closedCaptionSelectorAdapter: ClosedCaptionSelectorAdapter?) {
        this.closedCaptionSelectorAdapter = closedCaptionSelectorAdapter
    }

    fun setInstance(fragmentInstance: FragmentActivity?) {
        activityInstance = fragmentInstance
    }

    fun setLanguageSelectorAdapter(languageSelectorAdapter: LanguageSelectorAdapter?) {
        this.languageSelectorAdapter = languageSelectorAdapter
    }

    fun setStreamingQualitySelectorAdapter(streamingQualitySelectorHLSAdapter: StreamingQualitySelectorHLSAdapter?) {
        this.streamingQualitySelectorHLSAdapter = streamingQualitySelectorHLSAdapter
    }

    fun showGraphics(show: Boolean) {
        this.showGraphics = show
    }

    /**
     * Section order is fixed: captions, quality, language, graphics. A section is added only when
     * its adapter qualifies.
     */
    fun updateSettingItems() {
        settingsItem.clear()
        // Captions need more than one entry. A null adapter counts as size 0, so one caption or
        // none hides the section.
        closedCaptionSelectorAdapter.takeIf { (it?.closedCaptionsList?.size ?: 0) > 1 }?.run {
            setItemClickListener(object : BaseRadioAdapter.ItemClickListener<ClosedCaption> {
                override fun onItemClick(item: ClosedCaption?) {
                    selectedClosedCaptionIndex =
                        closedCaptionSelectorAdapter?.downloadQualityPosition ?: -1
                    closedCaptionSelectorAdapter?.selectedIndex = selectedClosedCaptionIndex
                    // Mark every caption that shares the selected caption's language
                    for (i in 0 until (this@run.closedCaptionsList?.size ?: 0)) {
                        if (closedCaptionSelectorAdapter?.closedCaptionsList?.get(i)?.language == closedCaptionSelectorAdapter?.closedCaptionsList?.get(
                                selectedClosedCaptionIndex
                            )?.language
                        )
                            closedCaptionSelectorAdapter?.closedCaptionsList?.get(i)
                                ?.isSelected = true
                        else closedCaptionSelectorAdapter?.closedCaptionsList?.get(i)
                            ?.isSelected = false
                    }
                }
            })
            settingsItem.add(
                PlayerSettingsContent(
                    localisedTitles?.get("ClosedCaptions") ?: "Closed Captions",
                    closedCaptionSelectorAdapter
                )
            )
        }


        // Unlike captions, a single quality entry is enough to show this section.
        streamingQualitySelectorHLSAdapter.takeIf { !it?.availableStreamingQualities.isNullOrEmpty() }?.run {
            streamingQualitySelectorHLSAdapter?.setItemClickListener(object : BaseRadioAdapter.ItemClickListener<HLSStreamingQuality> {
                override fun onItemClick(item: HLSStreamingQuality?) {
                    selectedStreamingQualityIndex =
                        streamingQualitySelectorHLSAdapter?.downloadQualityPosition ?: -1
                    streamingQualitySelectorHLSAdapter?.selectedIndex = selectedStreamingQualityIndex
                }
            })
            settingsItem.add(
                PlayerSettingsContent(
                    localisedTitles?.get("VideoQualitySectionTitle") ?: "Playback Quality",
                    streamingQualitySelectorHLSAdapter
                )
            )
        }


        languageSelectorAdapter.takeIf { !it?.availableLanguages.isNullOrEmpty() }?.run {
            setItemClickListener(object : BaseRadioAdapter.ItemClickListener<String> {
                override fun onItemClick(item: String?) {
                    languageSelectorIndex = this@run.downloadQualityPosition
                    this@run.selectedIndex = languageSelectorIndex
                }
            })
            // This title is a fixed string and is not looked up in localisedTitles.
            settingsItem.add(PlayerSettingsContent("Audio Language", languageSelectorAdapter))
        }

        // Requires showGraphics to be true. On a null adapter the takeIf still passes, but ?.run
        // skips the block.
        playbackGraphicsSelectorAdapter.takeIf { showGraphics }?.run {
            setItemClickListener(object : BaseRadioAdapter.ItemClickListener<String> {
                override fun onItemClick(item: String) {
                    playbackGraphicsIndex = this@run.downloadQualityPosition
                    this@run.selectedIndex = playbackGraphicsIndex
                }
            })
            settingsItem.add(
                PlayerSettingsContent(
                    "Stream Graphic", playbackGraphicsSelectorAdapter
                )
            )
        }




        try {
            // Resetting to 0 makes the first section the selected row, so the next bind loads its
            // fragment. Before initializeView the adapter is null and nothing is refreshed.
            simpleItemRecyclerViewAdapter?.SELECTED_ITEM_POSITION = 0
            simpleItemRecyclerViewAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
