package analytics

import android.content.Context
import app.flags.RemoteConfigManager
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import logging.AppLogger

/**
 * Holds the app's Amplitude client. It is built on first read from the Amplitude API key in the
 * remote config, and stays null while that key is blank.
 */
class AmplitudeManager(
    private val context: Context,
    private val remoteConfigManager: RemoteConfigManager
) {
    var client: Amplitude? = null
        get() {
            if (field == null) {
                val apiKey = remoteConfigManager.getAmplitudeConfig().apiKey
                if (apiKey.isNotBlank()) {
                    field = Amplitude(Configuration(apiKey, context.applicationContext))
                }
            }
            return field
        }
        private set

    /** The client, or null (logged) while the SDK is not initialized. */
    fun analyticsClient(): Amplitude? {
        val client = client
        if (client == null) {
            AppLogger.instance.info("Amplitude Analytics SDK is not initialized")
        }
        return client
    }
}
