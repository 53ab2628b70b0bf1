package app.ads.mediatailor

import logging.AppLogger
import com.vl.talrebex.playersdk.views.VLPlayer

/**
 * This class initializes MediaTailor SSAI (Server-Side Ad Insertion)
 * on the VLPlayer.
 */
class MediaTailorInitializer(
    val eventHandler: MediaTailorEventLogger
) {

    /**
     * Initializes MediaTailor on the player with the event listener.
     */
    fun initialize(player: VLPlayer) {
        // Exceptions from init are logged as a warning and not rethrown, so callers get no failure
        // signal.
        try {
            player.init(eventHandler)
        } catch (e: Exception) {
            AppLogger.warn("MediaTailorInitializer: Failed to initialize MediaTailor: ${e.message}")
        }
    }
}
