/*
 * Forwards two activity callbacks to Adobe MobileCore and leaves all the others empty. Each resume
 * registers the application and then starts a lifecycle session, and each pause pauses it. Because
 * this runs per activity, switching between activities produces a pause followed by a start.
 */
package common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.lifecycle3.AppLifecycleCallbacks
import com.adobe.marketing.mobile.MobileCore

/**
 * Reports the app's activity lifecycle to Adobe: a session starts when an activity resumes and
 * pauses with it.
 */
class ActivityLifecycleTracker(private val application: Application) : AppLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        MobileCore.setApplication(application)
        // Passing null sends no additional context data with the start.
        MobileCore.lifecycleStart(null)
    }

    override fun onActivityPaused(activity: Activity) {
        MobileCore.lifecyclePause()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
