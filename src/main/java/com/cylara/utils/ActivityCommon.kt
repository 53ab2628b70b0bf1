/*
 * Gives activities shared lifecycle steps; the implementer supplies the analytics tracker, itself,
 * and storage for its original orientation. doOnCreate must run first: it captures the requested
 * orientation before setDefaultOrientation can overwrite it with portrait on small, single-window
 * screens. doOnPause and doOnResume pause or resume WebView timers, then notify the tracker.
 */
package com.cylara.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.webkit.WebView
import com.cylara.R
import com.cylara.analytics.AnalyticsEventTracker
import com.cylara.injection.AppModule

interface ActivityCommon {
    val eventTracker: AnalyticsEventTracker
    val activity: Activity

    /**
     * Restored by setDefaultOrientation on large layouts or in multi-window mode.
     */
    var defaultUserOrientation: Int

    fun setDefaultOrientation() {
        activity.requestedOrientation =
                if (activity.resources.getBoolean(R.bool.isLargeLayout) || activity.isInMultiWindowMode) {
                    defaultUserOrientation
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
    }

    fun doOnCreate() {
        defaultUserOrientation = activity.requestedOrientation
        setDefaultOrientation()
    }

    fun doOnPause() {
        if (WebViewUtils.isPackageInstalled()) {
            try {
                // WebView timers are global, so a throwaway WebView pauses them for all WebViews.
                // Creation can throw without a WebView provider; such errors are reported as
                // nonfatal, others rethrown.
                WebView(AppModule.context).pauseTimers()
            } catch (exception: Exception) {
                if (exception.message?.contains("WebView") == true) {
                    AppModule.crashManager.reportNonfatal(exception, "No WebView installed")
                } else {
                    throw exception
                }
            }
        }

        eventTracker.activityPause()
    }

    fun doOnResume() {
        if (WebViewUtils.isPackageInstalled()) {
            try {
                WebView(AppModule.context).resumeTimers()
            } catch (exception: Exception) {
                if (exception.message?.contains("WebView") == true) {
                    AppModule.crashManager.reportNonfatal(exception, "No WebView installed")
                } else {
                    throw exception
                }
            }
        }

        eventTracker.activityResume(activity)
    }
}
