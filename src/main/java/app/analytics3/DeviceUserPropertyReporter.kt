/*
 * Reports the device manufacturer to Firebase Analytics as a user property, using "amazon" when a
 * debug flag forces it.
 */
package app.analytics3

import android.os.Build
import app.debug3.DebugActionId
import com.google.firebase.analytics.FirebaseAnalytics
import app.debug.DebugRepository
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

class DeviceUserPropertyReporter(
    @JvmField val debugRepository: DebugRepository
) {
    fun setManufacturerUserProperty(analytics: FirebaseAnalytics) {
        // Blocks the calling thread until the debug repository answers.
        val isAmazonDevice = runBlocking(EmptyCoroutineContext) { debugRepository.isEnabled(DebugActionId.FORCE_AMAZON) }
        val manufacturer = if (isAmazonDevice) "amazon" else Build.MANUFACTURER.lowercase(Locale.US)
        // Skips reporting when the manufacturer string is empty or whitespace.
        if (manufacturer.isBlank()) return
        analytics.setUserProperty("manufacturer".take(24), manufacturer.take(36))
    }

}
