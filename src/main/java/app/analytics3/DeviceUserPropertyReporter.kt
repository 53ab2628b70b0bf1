package app.analytics3

import android.os.Build
import app.debug3.DebugActionId
import com.google.firebase.analytics.FirebaseAnalytics
import debugdata.ListItemContentFactory
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import textutil.StringTools

class DeviceUserPropertyReporter(
    @JvmField val debugRepository: ListItemContentFactory
) {
    fun setManufacturerUserProperty(analytics: FirebaseAnalytics) {
        // This blocks the calling thread until the debug flag is read.
        val isAmazonDevice = runBlocking(EmptyCoroutineContext) { debugRepository.isEnabled(DebugActionId.FORCE_AMAZON) }
        val manufacturer = if (isAmazonDevice) "amazon" else Build.MANUFACTURER.lowercase(Locale.US)
        // A blank manufacturer sets no property at all.
        if (StringTools.isBlank(manufacturer)) return
        // Firebase caps user property names at 24 and values at 36 characters.
        analytics.setUserProperty(StringTools.truncate(24, "manufacturer"), StringTools.truncate(36, manufacturer))
    }

}
