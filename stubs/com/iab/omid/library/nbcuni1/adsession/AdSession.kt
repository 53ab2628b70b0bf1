// Stand-in for the IAB Open Measurement SDK (not served): an ad session keeps its ad view, its
// friendly obstructions and, in order, the ad and media events sent while it runs.
package com.iab.omid.library.nbcuni1.adsession

import android.view.View
import com.iab.omid.library.nbcuni1.Omid

class AdSession private constructor(
    val configuration: AdSessionConfiguration,
    val context: AdSessionContext,
) {
    class FriendlyObstruction(val view: View, val purpose: FriendlyObstructionPurpose, val detailedReason: String?)

    var adView: View? = null
        private set
    val friendlyObstructions = mutableListOf<FriendlyObstruction>()
    val events = mutableListOf<String>()
    var isStarted = false
        private set
    var isFinished = false
        private set

    fun registerAdView(view: View) {
        adView = view
    }

    fun addFriendlyObstruction(view: View, purpose: FriendlyObstructionPurpose, detailedReason: String?) {
        friendlyObstructions += FriendlyObstruction(view, purpose, detailedReason)
    }

    fun start() {
        isStarted = true
    }

    fun finish() {
        isFinished = true
    }

    /** Events count only between start and finish, as the SDK has it. */
    internal fun record(event: String) {
        check(isStarted) { "AdSession is not started" }
        check(!isFinished) { "AdSession is finished" }
        events += event
    }

    companion object {
        /** Every session created, so what the player sent through each can be read back. */
        @JvmField val sessions = mutableListOf<AdSession>()

        @JvmStatic fun createAdSession(configuration: AdSessionConfiguration, context: AdSessionContext): AdSession {
            check(Omid.isActive()) { "Method called before OM SDK activation" }
            return AdSession(configuration, context).also { sessions += it }
        }
    }
}
