/*
 * Tests OneTrustActivity's consent dialogs. launch starts the screen with an optional SCREEN_TYPE
 * extra, and the shown dialog is read back from ShadowAlertDialog. The test clicks one of its
 * buttons and idles the main looper. It then checks that the screen is finishing and which consent
 * status the default SharedPreferences hold: 1 after accepting the banner, 0 after rejecting the
 * preference center.
 */
package com.eltevio.android.dependencies.onetrust

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OneTrustActivityTest {


    // Started and resumed but not made visible: the banner's loading spinner would draw frames
    // for ever.
    private fun launch(screenType: String?) = Robolectric.buildActivity(
        OneTrustActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), OneTrustActivity::class.java).apply {
            // With null the extra is left out, which opens the preference center.
            if (screenType != null) putExtra("SCREEN_TYPE", screenType)
        },
    ).create().start().resume().get()

    /**
     * PreferenceManager is deprecated on newer Android, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun preferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())

    @Test
    fun bannerAsksForConsentOnceAndClosesTheScreenWhenChosen() {
        val activity = launch("TYPE_BANNER")

        val banner = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(banner)
        assertTrue(banner.isShowing)
        assertFalse(activity.isFinishing)

        banner.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the click posted, including finishing the screen.
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        // The default of -1 tells a missing key apart from a stored 0 or 1.
        assertEquals(1, preferences().getInt("OT_CONSENT_STATUS", -1))

        // With consent given the banner does not come back; the screen stays for the consent data.
        ShadowAlertDialog.reset()
        // The stored status from the first launch is still in preferences here.
        val again = launch("TYPE_BANNER")
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(again.isFinishing)
    }

    @Test
    fun preferenceCenterOpensWithoutExtraAndRejectingClosesTheScreen() {
        val activity = launch(null)

        val center = ShadowAlertDialog.getLatestAlertDialog()
        center.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        assertEquals(0, preferences().getInt("OT_CONSENT_STATUS", -1))
    }
}
