package accessibility

import android.view.View
import kotlinx.coroutines.delay

/**
 * Small utility which announces an arbitrary info message for accessibility purpose
 */
class AccessibilityAnnouncer(
    /**
     * Text to be announces.
     */
    private val text: String?,
    /**
     * Delay before announcing the message.
     */
    private val delayMillis: Long,
    /**
     * Reference [View] to be associated the announcement with.
     */
    private val view: View,
) {

    suspend operator fun invoke() {
        // Null or empty text returns at once, with no delay and no announcement.
        if (text.isNullOrEmpty()) return
        // Cancelling the coroutine during this wait skips the announcement.
        delay(delayMillis)
        @Suppress("DEPRECATION")
        view.announceForAccessibility(text)
    }
}
