package preview

import app.sle.SleDetail

/**
 * details may be null, and SleContent then draws nothing.
 */
data class Success(
    val livePlayerState: SleLivePlayerState,
    val details: SleDetail?,
    val selectedTab: SleTab
) : StateTransform {
    override fun transform(block: (StateTransform) -> StateTransform): StateTransform = block(this)
}
