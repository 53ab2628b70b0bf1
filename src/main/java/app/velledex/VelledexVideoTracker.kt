package app.velledex

import app.flags.RemoteConfigManager
import com.parsely.parselyandroid.ParselyTracker

/**
 * The Parse.ly tracker as the article and shorts screens use it: [remoteConfig] says whether
 * Parse.ly is switched off; the tracker itself is the one VelledexStarter initialised.
 */
class VelledexVideoTracker(val remoteConfig: RemoteConfigManager) {

    /** Ends the video being tracked; nothing to do when Parse.ly was never started. */
    fun reset() {
        ParselyTracker.instance?.resetVideo()
    }

    companion object {
        /** The started tracker; throws when Parse.ly was not initialised (callers catch it). */
        @JvmStatic
        fun tracker(): ParselyTracker = ParselyTracker.sharedInstance()

        /** The tracker the video events go to: the same shared one. */
        @JvmStatic
        fun defaultSelector(): ParselyTracker = ParselyTracker.sharedInstance()
    }
}
