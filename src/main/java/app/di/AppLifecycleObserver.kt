package app.di

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.AppLogger
import com.comscore.Analytics
import kotlinx.coroutines.launch

/**
 * A kind of 0 expects target to be an AnalyticsContext (the billing holder's observer is
 * BillingLifecycleObserver). A mismatched target throws ClassCastException in onStart.
 */
class AppLifecycleObserver(
    private val target: Any,
    private val kind: Int,
) : DefaultLifecycleObserver {

    /**
     * onDestroy and onPause do nothing for any kind.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {}
    }

    override fun onPause(owner: LifecycleOwner) {
        when (kind) {}
    }

    override fun onStart(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val ctx = target as AnalyticsContext
                // Comscore is told about foreground entry unless it is switched off.
                if (ctx.comscoreLifecycleHandler.loader.isComscoreDisabled().not()) {
                    Analytics.notifyEnterForeground()
                }
                // The ad id is fetched in the context's own scope, so onStart returns without
                // waiting for it.
                ctx.scope.launch {
                    AdIdCacheWriter(ctx).invoke()
                }
                AppLogger.log("App enters foreground")
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // For any kind other than 0, onStop does nothing.
        when (kind) {
            0 -> {
                val ctx = target as AnalyticsContext
                if (ctx.comscoreLifecycleHandler.loader.isComscoreDisabled().not()) {
                    Analytics.notifyExitForeground()
                }
                AppLogger.log("App exits foreground")
            }
        }
    }
}
