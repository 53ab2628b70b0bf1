/*
 * Drives the player's settings screen in VLPlayerActivity and checks that choices for captions,
 * quality and speed reach the DefaultTrackSelector parameters, the player and SettingPref. pick
 * opens a settings row by its label, waits for the fragment tagged with that label, and clicks the
 * radio button of the option with the given text. The other tests call VLPlayer's caption and Fire
 * TV methods directly on a player that playerWithTextTracks has waited for until its tracks
 * include a text group.
 */
package com.vl.talrebex.playersdk.views.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.media3.common.C
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.vl.talrebex.playersdk.EntitlementServer
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.fullplayer.VLPlayerActivity
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.views.VLPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerSettingsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = EntitlementServer(context, entitled = setOf("vid-1")).apply { configureSdk() }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The top-level settings list, whose rows are matched by the text of their content view.
     */
    private fun VLPlayerActivity.rows(): RecyclerView = findViewById(R.id.item_list)!!

    private fun VLPlayerActivity.pick(row: String, option: String) {
        val rows = rows()
        // Every row up to the one wanted must already have a view holder, because the search
        // applies !! to each one.
        val index = (0 until rows.adapter!!.itemCount).first {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.content)!!.text.toString() == row
        }
        rows.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.content)!!.performClick()
        lateinit var choice: RadioButton
        // The option list is bound after the click, so missing view holders are skipped with
        // mapNotNull until the option appears; the lambda returns true once choice is set.
        server.waitFor("$row options") {
            val list = supportFragmentManager.findFragmentByTag(row)?.view?.findViewById<RecyclerView>(R.id.setting_list)
            val item = list?.let { l ->
                (0 until (l.adapter?.itemCount ?: 0)).mapNotNull { l.findViewHolderForAdapterPosition(it)?.itemView }
                    .firstOrNull { it.findViewById<TextView>(R.id.radio_text)!!.text.toString() == option }
            }
            item?.let { choice = it.findViewById<RadioButton>(R.id.radio_button)!! } != null
        }
        choice.performClick()
    }

    @Test
    fun captionsQualityAndSpeedChosenInTheSettingsReachThePlayer() {
        val intent = Intent(context, VLPlayerActivity::class.java)
            .putExtra(VLPlayerActivity.VIDEO_ID, "vid-1")
            .putExtra(context.getString(R.string.video_id_tag), "full")
        val activity = Robolectric.buildActivity(VLPlayerActivity::class.java, intent).setup().get()
        val vlPlayer = activity.vlPlayer!!
        server.waitFor("tracks") {
            vlPlayer.player?.currentTracks?.groups?.any { it.type == C.TRACK_TYPE_TEXT } == true
        }

        val player = vlPlayer.player!!
        // Read again on each call, because every selection change replaces the immutable
        // Parameters object.
        val parameters = { player.trackSelectionParameters as DefaultTrackSelector.Parameters }
        val settings = activity.findViewById<View>(R.id.exo_settings)!!
        val close = { activity.findViewById<View>(R.id.btn_close)!!.performClick() }

        settings.performClick()
        // Waits until the row at position 1 is bound, so the list has laid out more than its first
        // row.
        server.waitFor("settings rows") { activity.rows().findViewHolderForAdapterPosition(1) != null }
        activity.pick("Closed Captions", "español")
        close()
        // Exactly one text override must exist, and the first format of its group must be Spanish.
        val text = parameters().overrides.values.single { it.type == C.TRACK_TYPE_TEXT }
        assertEquals("es", text.mediaTrackGroup.getFormat(0).language)
        // Renderer 2 must stay enabled after captions are chosen.
        assertFalse(parameters().getRendererDisabled(2))
        // The choice is stored as the language code.
        assertEquals("es", SettingPref(context).getPreferredSubtitleLanguage())

        settings.performClick()
        server.waitFor("settings rows") { activity.rows().findViewHolderForAdapterPosition(1) != null }
        activity.pick("Playback Quality", "90p")
        close()
        // The video renderer is found by its type, not by a fixed index.
        val video = (0 until player.rendererCount).first { player.getRendererType(it) == C.TRACK_TYPE_VIDEO }
        val groups = (player.trackSelector as DefaultTrackSelector).currentMappedTrackInfo!!.getTrackGroups(video)
        // The override's group index must point to the group whose first format is 90 pixels high,
        // and the stored quality is the string "90".
        assertEquals(90, groups.get(parameters().getSelectionOverride(video, groups)!!.groupIndex).getFormat(0).height)
        assertEquals("90", SettingPref(context).getVideoStreamingQuality())

        // Speed is set directly on VLPlayer rather than through the settings screen.
        vlPlayer.startSlowMo(2f)
        assertEquals(2f, player.playbackParameters.speed)
    }

    @Test
    fun captionsTurnedOnWithAPreferredLanguageThatIsNotOfferedUseTheFirstTrack() {
        val vlPlayer = playerWithTextTracks()
        // The preferred language is stored before captions are turned on, so the choice below has
        // to fall back when no track matches it.
        SettingPref(context).setPreferredSubtitleLanguage("fr")

        // Position 1 turns captions on, and the override must then name the first group of the
        // text renderer.
        vlPlayer.onCloseCaptionItemClick(1)
        val selector = vlPlayer.player!!.trackSelector as DefaultTrackSelector
        val mapped = selector.currentMappedTrackInfo!!
        val textRenderer = (0 until mapped.rendererCount).first { mapped.getRendererType(it) == C.TRACK_TYPE_TEXT }
        val text = selector.parameters.overrides.values.single { it.type == C.TRACK_TYPE_TEXT }
        assertEquals(mapped.getTrackGroups(textRenderer).get(0), text.mediaTrackGroup)
        assertFalse(selector.parameters.getRendererDisabled(2))
    }

    private fun playerWithTextTracks(): VLPlayer {
        val intent = Intent(context, VLPlayerActivity::class.java)
            .putExtra(VLPlayerActivity.VIDEO_ID, "vid-1")
            .putExtra(context.getString(R.string.video_id_tag), "full")
        val vlPlayer = Robolectric.buildActivity(VLPlayerActivity::class.java, intent).setup().get().vlPlayer!!
        server.waitFor("tracks") {
            vlPlayer.player?.currentTracks?.groups?.any { it.type == C.TRACK_TYPE_TEXT } == true
        }
        return vlPlayer
    }

    @Test
    fun theCaptionToggleTurnsCaptionsOn() {
        val vlPlayer = playerWithTextTracks()
        val toggle = vlPlayer.findViewById<ToggleButton>(R.id.cc_button)!!
        // The toggle starts unchecked, so the click turns captions on.
        toggle.isChecked = false

        toggle.performClick()
        val selector = vlPlayer.player!!.trackSelector as DefaultTrackSelector
        // Exactly one text override must exist after the toggle.
        assertEquals(1, selector.parameters.overrides.values.count { it.type == C.TRACK_TYPE_TEXT })
        assertFalse(selector.parameters.getRendererDisabled(2))
    }

    @Test
    fun captionsTurnedOnForFireTvAfterBeingTurnedOffEnableTheTextRenderer() {
        val vlPlayer = playerWithTextTracks()
        // Captions are switched off first, so the Fire TV call has to enable the text renderer
        // again.
        vlPlayer.setCCEnabled(false, 0)

        vlPlayer.setCaptionsVisibilityForFireTv(true)
        val selector = vlPlayer.player!!.trackSelector as DefaultTrackSelector
        val mapped = selector.currentMappedTrackInfo!!
        val textRenderer = (0 until mapped.rendererCount).first { mapped.getRendererType(it) == C.TRACK_TYPE_TEXT }
        assertFalse(selector.parameters.getRendererDisabled(textRenderer))
    }

    @Test
    fun aFireTvQualityPositionThatMatchedNothingLeavesTheQualityAlone() {
        val vlPlayer = playerWithTextTracks()
        val selector = vlPlayer.player!!.trackSelector as DefaultTrackSelector
        val before = selector.parameters

        // Position -1 matches no quality option; Parameters compares by value, so equality means
        // nothing changed.
        vlPlayer.setStreamingQualityPositionForFireTv(-1)
        assertEquals(before, selector.parameters)
    }
}
