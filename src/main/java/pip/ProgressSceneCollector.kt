package pip

import com.google.firebase.messaging.r_2
import flow.ReadOnlyStateFlow
import flow.collectFlow

internal class ProgressSceneCollector(
    private val scene: ModuleInfo,
) {
    suspend fun collect() {
        // source must be an r_2 whose d is a ReadOnlyStateFlow, or the casts throw.
        val source = scene.source
        collectFlow(
            (source as r_2).d as ReadOnlyStateFlow<*>,
            ProgressSceneFlowCollector(scene, null)
        )
    }
}
