/*
 * Feeds a flow's producer with online/offline values. It registers a NetworkStateCallback for
 * internet-capable networks, sends the current state once, then suspends until the flow closes and
 * unregisters the callback.
 */
package app.flow4

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 网络状态收集器
 * 它的核心任务是将 Android 系统的网络状态（在线/离线）封装成一个 Kotlin 响应式流 (Flow)
 */
class NetworkStatusCollector(
    private val monitor: NetworkMonitor
) {
    //将 Android 的系统状态转化为流
    suspend fun collect(collector: ProducerScope<Boolean>) {
        // Without a connectivity service, the flow emits a single false and completes.
        val cm = monitor.context.getSystemService(ConnectivityManager::class.java) ?: run {
            collector.trySend(false) // 发送 false 表示离线
            collector.close(null) // 以正常方式结束流
            return
        }
        //系统层级的回调通道
        val networkCallback = NetworkStateCallback(collector)
        cm.registerNetworkCallback(
            /* request = */ NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            /* networkCallback = */ networkCallback
        )

        // This gives collectors an initial value even when no network callback ever fires.
        collector.trySend(monitor.isNetworkOnline(cm))

        // 当流结束或收集停止时，取消注册网络回调监听
        collector.awaitClose {
            // Unregistering here ties the callback's lifetime to the flow, so cancelling
            // collection releases it.
            cm.unregisterNetworkCallback(networkCallback)
        }
    }
}
