package initializer

import analytics.AdobeAnalyticsInitializer
import analytics.AmplitudeManager
import android.app.Application
import app.analytics3.AnalyticsConfig
import app.firebase.FirebaseConfigHolder
import com.eltevio.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What EltevioApplication starts the analytics libraries with: the Firebase Analytics setup, the
 * remote-config fetch, and the scope the fetch runs in. The libraries whose keys and switches live
 * in the remote config (Amplitude, Adobe) start once it has been fetched.
 */
class AppLibrariesInitializer internal constructor(
    val analyticsConfig: AnalyticsConfig,
    internal val remoteConfigModule: FirebaseConfigHolder,
    val scope: CoroutineScope,
    private val amplitudeManager: AmplitudeManager,
    private val adobeAnalyticsInitializer: AdobeAnalyticsInitializer,
) {

    fun onRemoteConfigUpdated(application: Application) {
        // Reading the client builds it from the fetched API key.
        amplitudeManager.client
        scope.launch { adobeAnalyticsInitializer.initializeSdk(application.getString(R.string.adobe_app_id)) }
    }
}
