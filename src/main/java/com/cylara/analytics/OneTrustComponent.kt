/*
 * Gives the settings screen OneTrust's preference center and the title of its consent entry, which
 * depends on the device's region.
 */
package com.cylara.analytics

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.cylara.R
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import java.util.Locale

/**
 * The consent (OneTrust) calls of the settings screen.
 */
object OneTrustComponent {
    /**
     * Uses the default locale's country, not the device's location.
     */
    fun isUserInUS(): Boolean = Locale.getDefault().country == Locale.US.country

    /**
     * An activity that is not a FragmentActivity gets nothing shown.
     */
    fun showPreferenceCenter(activity: Activity) {
        (activity as? FragmentActivity)?.let { OTPublishersHeadlessSDK(it).showPreferenceCenterUI(it) }
    }

    fun getCookieSettingText(context: Context): String =
        context.getString(if (isUserInUS()) R.string.pref_title_do_not_sell else R.string.pref_title_cookie_settings)
}
