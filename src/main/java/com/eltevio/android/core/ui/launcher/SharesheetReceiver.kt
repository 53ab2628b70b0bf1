/*
 * Handles the broadcast sent after the user picks a target in the system share sheet, and finds
 * the chosen app's package. When the launching intent set SEND_ANALYTICS, it sends a
 * share-interaction analytics event through adobeSender. The tracker is built on the first
 * onReceive from the Hilt application component, not at construction, under double-checked
 * locking. On API 35 and later the package comes from the ChooserResult extra; on older releases
 * it comes from EXTRA_CHOSEN_COMPONENT.
 */
package com.eltevio.android.core.ui.launcher

import analytics.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.service.chooser.ChooserResult
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import app.component.ComponentHost
import app.di.AppComponent
import app.flags.RemoteConfigManager
import app.media.AnalyticsEvent
import app.media.Param
import dagger.hilt.android.internal.Contexts
import events.ShareInteraction
import logging.AppLogger

class SharesheetReceiver : BroadcastReceiver() {

    /**
     * Private monitor that guards the one-time setup in injectIfNeeded.
     */
    private val lock = Any()

    /**
     * Volatile, so a thread that reads true also sees the adobeSender assigned before it; the
     * unlocked first check depends on this.
     */
    @Volatile
    private var initialized = false

    /**
     * Assigned only in injectIfNeeded; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adobeSender: AnalyticsTracker

    /**
     * Builds the tracker at most once per receiver instance; later calls return after the volatile
     * check without taking the lock.
     */
    private fun injectIfNeeded(context: Context?, intent: Intent?) {
        // Double-checked locking
        if (!initialized) {
            synchronized(lock) {
                // Checked again inside the lock, so a thread that waited for the lock does not
                // build a second tracker.
                if (!initialized) {
                    val application = Contexts.getApplication(context!!.applicationContext)
                    // Throws IllegalArgumentException when the Application does not implement
                    // ComponentHost.
                    require(application is ComponentHost) {
                        "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. " +
                                "Found: ${application::class.java}"
                    }
                    val component = application.generatedComponent() as AppComponent
                    adobeSender = AnalyticsTracker(
                        component.createSyncService(),
                        component.remoteConfigManagerProvider.get() as RemoteConfigManager
                    )
                    // Set last, after adobeSender is assigned, so the fast-path check never
                    // exposes an unset tracker.
                    initialized = true
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        injectIfNeeded(context, intent)
        // Either branch yields null when the intent, the extra or the selected component is
        // missing.
        val chosenPackage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val result = intent?.let { IntentCompat.getParcelableExtra(it, Intent.EXTRA_CHOOSER_RESULT, ChooserResult::class.java) }
            result?.selectedComponent?.packageName
        } else {
            val component = intent?.extras?.let { BundleCompat.getParcelable(it, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java) }
            component?.packageName
        }

        // Nothing is sent unless the sender opted in and a chosen package was reported.
        if (intent != null && intent.getBooleanExtra("SEND_ANALYTICS", false) && chosenPackage != null) {
            // Prefer the chosen app's label over its package name
            val chosenApp = if (context != null) {
                // Lookup failures are logged and fall back to the raw package name.
                runCatching {
                    val pm = context.packageManager
                    val info = pm.getApplicationInfo(chosenPackage, 0)
                    pm.getApplicationLabel(info).toString()
                }.getOrElse {
                    AppLogger.logError(it)
                    chosenPackage
                }
            } else {
                chosenPackage
            }

            // Send the share event to Adobe
            val screenName = intent.getStringExtra("PAGE_NAME") ?: ""
            // Missing extras become empty strings, so the event format below keeps all its
            // separators.
            val articleId = intent.getStringExtra("ARTICLE_ID") ?: ""
            val articleUrl = intent.getStringExtra("ARTICLE_URL") ?: ""

            // Example: chosenApp "Gmail", screenName "Home" and articleId "42" give
            // "Share:Gmail:Home:42"; with no extras the result is "Share:Gmail::".
            val pageEvents = "Share:%s:%s:%s".format(chosenApp, screenName, articleId)
            // search_term is always sent empty.
            adobeSender.track(AnalyticsEvent(
                ShareInteraction,
                listOf(
                    Param("page_events", pageEvents),
                    Param("search_term", ""),
                    Param("url", articleUrl),
                    Param("page name", screenName)
                )
            ))
        }
    }
}
