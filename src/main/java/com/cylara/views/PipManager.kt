/*
 * Keeps a list of picture-in-picture overlay managers, finds them by class, and tracks which one
 * is active. Activity lifecycle calls (start, stop, pause, resume, configuration and destroy) go
 * to every manager in the list. Back press, hiding, unmuting, shown events and system PiP
 * transitions go only to the active manager. Entering system PiP registers a broadcast receiver
 * for media-control actions that forwards intents to the active manager, and leaving system PiP
 * unregisters it. The stored toolbar height, top inset and started flag are handed to the active
 * manager when system PiP ends.
 */
package com.cylara.views

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.cylara.activities.BaseActivity
import com.cylara.injection.AppModule
import kotlin.reflect.KClass
import kotlin.reflect.full.starProjectedType

class PipManager {
    private val overlayManagers: MutableList<PipOverlayManager> = mutableListOf()
    private var activeOverlayManager: PipOverlayManager? = null
    private var isStarted: Boolean = false
    private var topInset: Int = 0
    private var actionBarHeight: Int = 0
    private var isSystemPipVisibleOrAnimating = false

    /**
     * Appends the manager and makes it active. Callers remove any existing manager of the same
     * class first, since findOverlayManager returns the earliest-added match.
     */
    private fun createNewManager(createManager: () -> PipOverlayManager): PipOverlayManager {
        val pipOverlayManager = createManager()

        overlayManagers.add(pipOverlayManager)
        activeOverlayManager = pipOverlayManager

        return pipOverlayManager
    }

    /**
     * Comparing star-projected types ignores type arguments. The first match in insertion order is
     * returned, or null if none matches.
     */
    private fun findOverlayManager(clazz: KClass<*>): PipOverlayManager? {
        overlayManagers.forEach {
            if (it::class.starProjectedType == clazz.starProjectedType) {
                return it
            }
        }
        return null
    }

    fun closeManager(managerType: KClass<*>) {
        findOverlayManager(managerType)?. also {
            if (overlayManagers.remove(it)) {
                if (it == activeOverlayManager) {
                    // If the closed manager was active, the earliest remaining manager becomes
                    // active, or null when the list is now empty.
                    activeOverlayManager = overlayManagers.firstOrNull()
                }
            }
        }
    }

    fun getManager(managerType: KClass<*>, block: (PipOverlayManager) -> Unit) {
        findOverlayManager(managerType)?.also(block)
    }

    fun handleBackPress(): Boolean {
        // Returns false when there is no active manager.
        return activeOverlayManager?.doOnBackPress() ?: false
    }

    fun hideOverlay(): Boolean? {
        // Null when there is no active manager; otherwise the manager's own result.
        return activeOverlayManager?.hideOverlay()
    }

    /**
     * An existing manager is reused only when isNewContext is false: its content is closed and it
     * becomes active. A manager tied to a different context is removed and replaced by a freshly
     * created one.
     */
    fun initializeManager(clazz: KClass<*>, context: Context, createManager: () -> PipOverlayManager): PipOverlayManager {
        return findOverlayManager(clazz)?.let { overlayManager ->
            if (overlayManager.isNewContext(context)) {
                overlayManagers.remove(overlayManager)
                createNewManager(createManager)
            } else {
                overlayManager.closeContent()
                activeOverlayManager = overlayManager
                overlayManager
            }
        } ?: createNewManager(createManager)
    }

    fun initializeViews(pipContainer: View, actionBarHeight: Int) {
        this.actionBarHeight = actionBarHeight

        // topInset stays 0 until insets are first dispatched to pipContainer, and it is refreshed
        // on every later dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(pipContainer) { _, insets ->
            topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            insets
        }
    }

    fun isManagerActive(managerToCompare: PipOverlayManager) = managerToCompare == activeOverlayManager
    fun isVisible() = activeOverlayManager?.isContentVisible == true || activeOverlayManager?.isOverlayVisible == true

    fun onConfigurationChanged(newConfig: Configuration) {
        // Configuration changes are skipped while system PiP is showing and for 500 ms after it
        // ends.
        if (!isSystemPipVisibleOrAnimating) {
            overlayManagers.forEach {
                it.onConfigurationChanged(newConfig)
            }
        }
    }

    fun onDestroy() {
        overlayManagers.forEach {
            it.onDestroy()
        }
    }

    fun onOverlayShownEvent(activity: com.cylara.activities.BaseActivity, event: PipOverlayManager.PipOverlayShownEvent) {
        activeOverlayManager?.onOverlayShownEvent(activity, event.header)
    }

    fun onPause(isInSystemPip: Boolean) {
        overlayManagers.forEach {
            it.onPause(isInSystemPip)
        }
    }

    fun onPictureInPictureModeChanged(activity: Activity,
                                      pipContainer: View,
                                      isLargeLayout: Boolean,
                                      isEnteringSystemPip: Boolean,
                                      newConfig: Configuration) {
        if (isEnteringSystemPip) {
            isSystemPipVisibleOrAnimating = true

            // The receiver is registered as exported and listens for "media_control" plus the
            // previous and next video actions.
            val pipIntentFilter = IntentFilter("media_control").apply {
                addAction("previous_video_action")
                addAction("next_video_action")
            }

            ContextCompat.registerReceiver(activity, pipIntentReceiver, pipIntentFilter, ContextCompat.RECEIVER_EXPORTED)

            activeOverlayManager?.onEnterSystemPip()
        } else {
            // Stopped means the PiP window was closed rather than expanded. A started activity in
            // landscape on a non-large layout goes fullscreen. Otherwise the overlay is restored
            // using the stored toolbar height and inset.
            if (!isStarted) {
                activeOverlayManager?.onSystemPipDismissed(actionBarHeight, topInset, newConfig)
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isLargeLayout) {
                activeOverlayManager?.enterFullscreen()
            } else {
                activeOverlayManager?.onRestoreFromSystemPip(actionBarHeight, topInset, newConfig)
            }

            // Clears the flag after 500 ms, so configuration changes fired during the exit
            // animation are ignored.
            pipContainer.postDelayed({
                isSystemPipVisibleOrAnimating = false
            }, 500)

            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example on an exit without a matching entry. That case is reported
            // as non-fatal instead of crashing.
            try {
                activity.unregisterReceiver(pipIntentReceiver)
            } catch (exception: IllegalArgumentException) {
                AppModule.crashManager.reportNonfatal(exception, "onPictureInPictureModeChanged:unregisterReceiver")
            }
        }
    }

    fun onResume(isInSystemPip: Boolean) {
        overlayManagers.forEach {
            it.onResume(isInSystemPip)
        }
    }

    fun onStart() {
        this.isStarted = true
        overlayManagers.forEach {
            it.onStart()
        }
    }

    fun onStop(isFinishing: Boolean) {
        this.isStarted = false
        overlayManagers.forEach {
            it.onStop(isFinishing)
        }
    }

    fun onUserLeaveHint(enterSystemPipMode: () -> Unit) {
        // Only visible content triggers system PiP; a visible overlay alone does not.
        activeOverlayManager?.also {
            if (it.isContentVisible) {
                enterSystemPipMode()
            }
        }
    }

    fun unMute() {
        activeOverlayManager?.unMute()
    }

    /**
     * Null intents are ignored. Each intent goes to whichever manager is active when it arrives.
     */
    private val pipIntentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.also { activeOverlayManager?.processPipIntent(it) }
        }
    }
}
