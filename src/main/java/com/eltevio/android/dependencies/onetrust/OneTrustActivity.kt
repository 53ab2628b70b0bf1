/*
 * Hosts the headless consent SDK's UI and closes itself once the user is done. SCREEN_TYPE picks
 * the preference center, which is the default, or the banner flow, which is shown over a Compose
 * loading screen. The SDK event listener finishes the activity through either of its two
 * callbacks. When no banner is needed, canFinish is set, and the activity finishes once the
 * IABGPP_HDR_GppString key changes in the default SharedPreferences. That listener is registered
 * in onResume and removed in onPause, so it is only active while the activity is resumed.
 */
package com.eltevio.android.dependencies.onetrust

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import app.consent4.OneTrustLoadingScreen
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import onetrustui.OneTrustEventListener

class OneTrustActivity : FragmentActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set to true only when the banner is skipped; it gates the finish in
     * onSharedPreferenceChanged.
     */
    private var canFinish = false
    private lateinit var oneTrustSharedPref: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screenType = intent.getStringExtra("SCREEN_TYPE")  ?: "TYPE_PREFERENCE"

        if (screenType != "TYPE_PREFERENCE") {
            setContent { OneTrustLoadingScreen() }
        }

        // Create the OneTrust headless SDK instance
        val otPublishersHeadlessSDK = OTPublishersHeadlessSDK(this)

        otPublishersHeadlessSDK.addEventListener(
            OneTrustEventListener( { finish() }, { finish() } )
        )

        if (screenType == "TYPE_PREFERENCE") {
            otPublishersHeadlessSDK.showPreferenceCenterUI(this)
        }
        else {
            if (otPublishersHeadlessSDK.shouldShowBanner()) {
                otPublishersHeadlessSDK.showBannerUI(this)
            } else {
                // With nothing to show, the activity waits for the preference write instead of
                // finishing at once.
                canFinish = true
            }
        }
    }

    override fun onPause() {
        super.onPause()

        if (::oneTrustSharedPref.isInitialized) {
            oneTrustSharedPref.unregisterOnSharedPreferenceChangeListener(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // Fetched again on every resume; each registration here is paired with the removal in
        // onPause.
        oneTrustSharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        oneTrustSharedPref.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Other keys are ignored, as are changes while the SDK UI is shown; those paths finish
        // through the SDK listener.
        if (key == "IABGPP_HDR_GppString" && canFinish) {
            finish()
        }
    }
}
