// Stand-in for the consent platform's headless SDK: there is no consent server here, choices are kept in the app's default preferences and the banner and preference center are plain dialogs.
package com.lansano.otpublishers.headless.Public

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.lansano.otpublishers.headless.Public.Response.OTResponse

class OTPublishersHeadlessSDK(context: Context) {
    @Suppress("DEPRECATION")
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    private val listeners = mutableListOf<OTEventListener>()

    /** Consent data comes from the consent server, which can't be reached: the start fails. */
    fun startSDK(
        domainUrl: String,
        domainIdentifier: String,
        languageCode: String,
        params: Any?,
        loadOffline: Boolean,
        callback: OTCallback,
    ) {
        callback.onFailure(
            OTResponse("OneTrust", 0, "Consent data for $domainIdentifier can't be loaded from $domainUrl", ""),
        )
    }

    /** The banner shows until the user has made a choice. */
    fun shouldShowBanner(): Boolean = !preferences.contains(CONSENT_KEY)

    fun addEventListener(listener: OTEventListener) {
        listeners += listener
    }

    fun showBannerUI(activity: FragmentActivity) {
        listeners.toList().forEach { it.onShowBanner() }
        showChoice(activity) { listeners.toList().forEach { it.onHideBanner() } }
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        listeners.toList().forEach { it.onShowPreferenceCenter() }
        showChoice(activity) { listeners.toList().forEach { it.onHidePreferenceCenter() } }
    }

    private fun showChoice(activity: FragmentActivity, onHide: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("Privacy choices")
            .setMessage("Allow the use of your data for personalised content and ads?")
            .setPositiveButton("Accept all") { _, _ -> save(true) }
            .setNegativeButton("Reject all") { _, _ -> save(false) }
            .setOnDismissListener {
                onHide()
                listeners.toList().forEach { it.allSDKViewsDismissed(if (preferences.contains(CONSENT_KEY)) "consent saved" else "dismissed") }
            }
            .show()
    }

    /** The user's choice for a consent category: 1 given, 0 refused, -1 none made yet (one choice covers every category here). */
    fun getConsentStatusForGroupId(customGroupId: String): Int = preferences.getInt(CONSENT_KEY, -1)

    /** 1 accepted, 0 rejected. */
    private fun save(accepted: Boolean) {
        preferences.edit().putInt(CONSENT_KEY, if (accepted) 1 else 0).apply()
    }

    private companion object {
        const val CONSENT_KEY = "OT_CONSENT_STATUS"
    }
}
