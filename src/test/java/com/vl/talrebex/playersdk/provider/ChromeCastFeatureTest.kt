/*
 * Checks that ChromeCastFeature shows a loading dialog while a cast session is starting and
 * dismisses it once the session has started. The feature is a shared object: the test hands it the
 * launched activity and player and has it register its session listener. The test then calls that
 * listener directly with a session built by hand, because the cast framework cannot run here. The
 * dialog is found in the activity's fragment manager under the "loading_dialog" tag.
 */
package com.vl.talrebex.playersdk.provider

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.vl.talrebex.playersdk.EntitlementServer
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.fullplayer.VLPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChromeCastFeatureTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = EntitlementServer(context, entitled = setOf("vid-1")).apply { configureSdk() }

    @After
    fun tearDown() = server.shutdown()

    /** The listener the feature registers with the cast framework, which can't run here. */
    @Suppress("UNCHECKED_CAST")
    private fun sessionListener() = ChromeCastFeature::class.java.getDeclaredField("mSessionManagerListener")
        .apply { isAccessible = true }.get(ChromeCastFeature) as SessionManagerListener<CastSession>

    @Test
    fun startingACastSessionShowsTheLoadingDialogUntilTheSessionStarts() {
        val intent = Intent(context, VLPlayerActivity::class.java)
            .putExtra(VLPlayerActivity.VIDEO_ID, "vid-1")
            .putExtra(context.getString(R.string.video_id_tag), "full")
        val activity = Robolectric.buildActivity(VLPlayerActivity::class.java, intent).setup().get()
        val vlPlayer = activity.vlPlayer!!
        // The "CastLoadingMessage" entry is the text that the dialog must show, checked below.
        vlPlayer.setPlayerLocalised(mapOf("CastLoadingMessage" to "Connecting to Living Room TV"))
        // These three calls set state on the shared feature object in this order: the activity,
        // the player, then the session listener that sessionListener reads by reflection.
        ChromeCastFeature.setUpActivityInstance(activity)
        ChromeCastFeature.setVLPlayer(vlPlayer)
        ChromeCastFeature.setUpCastListener()
        // A cast device being picked: the framework reports the session it is starting.
        val session = CastSession(context, "cast", "session-1", CastOptions.Builder().build(), null, null)

        sessionListener().onSessionStarting(session)
        // Set inside the wait only once the fragment is found and its dialog is showing, so it is
        // assigned by the time the wait returns.
        lateinit var dialog: DialogFragment
        server.waitFor("loading dialog") {
            (activity.supportFragmentManager.findFragmentByTag("loading_dialog") as DialogFragment?)
                ?.takeIf { it.dialog?.isShowing == true }?.also { dialog = it } != null
        }
        assertEquals(
            "Connecting to Living Room TV",
            dialog.dialog!!.findViewById<TextView>(R.id.textViewCastLoading)!!.text.toString()
        )

        sessionListener().onSessionStarted(session, "session-1")
        // After onSessionStarted the fragment must be removed, not just hidden.
        server.waitFor("dialog dismissed") { activity.supportFragmentManager.findFragmentByTag("loading_dialog") == null }
        // An identity check: the feature keeps the very session object it was given.
        assertTrue(ChromeCastFeature.mCastSession === session)
    }
}
