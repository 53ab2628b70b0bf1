package app.velledex

import com.parsely.parselyandroid.ParselyTracker
import com.parsely.parselyandroid.ParselyTrackerInternal
import app.views.ViewException
import logging.AppLogger

/**
 * Initializes Parse.ly SDK.
 * 
 * Sets up Parse.ly analytics tracker with the provided site ID:
 * - Fails if already initialized
 * - Configures Parse.ly tracker
 * - Logs initialization status
 *
 * @param step Consent value; initialization only runs when it is 1
 * @param siteId Parse.ly site identifier
 * @param starter Parse.ly starter instance
 */
internal class VelledexInitStep(
    private val step: Int,
    private val siteId: String,
    private val starter: VelledexStarter
) {
    /**
     * Executes Parse.ly initialization.
     */
    suspend operator fun invoke() {
        // Any consent value other than 1, including 0, returns quietly without initializing or
        // throwing.
        if (step == 1) {
            val context = starter.context
            // Parse.ly SDK does not support re-initialization.
            if (ParselyTracker.instance != null) {
                // The holder is shared process-wide, so a second call throws instead of replacing
                // the tracker.
                throw ViewException("Parse.ly SDK has been already initialized. Reinitialization is not supported.")
            }
            val tracker = ParselyTrackerInternal(siteId = siteId, context = context)
            // The holder is assigned only after construction succeeds, so a failed construction
            // leaves it null and a later attempt can retry.
            ParselyTracker.instance = tracker
            AppLogger.instance.info("Parse.ly: Initialized with site id $siteId")
        }
    }
}
