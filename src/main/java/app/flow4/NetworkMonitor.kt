/*
 * Reports whether the device is online, either as a single check or as a stream of booleans. The
 * stream hands its producer to a NetworkStatusCollector, runs that work on the given dispatcher
 * and conflates, so slow collectors see only the latest state. The single check reads the active
 * network. On API 29 and above, it also asks the app config whether validation is required.
 */
package app.flow4

import app.util2.AppConfig
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * A [NetworkMonitor] is responsible for determining whether the device is online or not.
 */
class NetworkMonitor(
    val context: Context,
    scope: CoroutineDispatcher,
    private val privacyPreferences: AppConfig
) {
    /**
     * The callbackFlow is cold, so each new collector registers its own network callback.
     */
    val connectivityFlow: Flow<Boolean> =
        callbackFlow { NetworkStatusCollector(this@NetworkMonitor).collect(this) }
            .flowOn(scope)
            .conflate()

    fun isNetworkAvailable(): Boolean {
        val cm: ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)
        // A missing connectivity service is treated as offline.
        return cm?.run { isNetworkOnline(this) } ?: false
    }

    fun isNetworkOnline(cm: ConnectivityManager): Boolean {
        // 在 Android 10 (API 29) 之前，使用舊的API
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            return cm.activeNetworkInfo?.isConnected ?: false
        }

        // Android 10 及之後，使用新的 NetworkCapabilities API
        val activeNetwork = cm.activeNetwork ?: return false
        // An active network without readable capabilities is treated as offline.
        val networkCapabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false

        // Internet capability is always required. Validated is added only when the config does not
        // skip the check, so an unvalidated network with internet counts as online in that case.
        val requiredCapabilities = mutableListOf<Int>(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        // 未跳过校验时，还要求网络已通过验证
        if (!privacyPreferences.isValidationCheckSkipped()) {
            requiredCapabilities.add(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }

        if (requiredCapabilities.isNotEmpty())
            return requiredCapabilities.all { capability: Int ->
                networkCapabilities.hasCapability(capability)
            }

        return true
    }
}
