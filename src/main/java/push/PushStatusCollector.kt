package push

import app.flow2.SwitchingCollector
import status.StatusSource

/**
 * Collects the status flow of [source] with a collector bound to [pushStatus].
 */
public class PushStatusCollector(private val source: StatusSource, private val pushStatus: PushNotificationStatus) {

    public suspend fun collect() {
        // Suspends until the status flow completes.
        this.source.statusFlow.collect(SwitchingCollector(this.source, this.pushStatus, 2))
    }
}
