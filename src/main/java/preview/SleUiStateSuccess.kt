/*
 * Loaded screen state; transform passes itself to the block and casts the result back.
 */
package preview

import app.sle.SleDetail

data class SleUiStateSuccess(
    val livePlayerState: SleLivePlayerState,
    val details: SleDetail?,
    val selectedTab: SleTab
) : StateTransform {
    override fun transform(block: (Any?) -> Any?): StateTransform = block(this) as StateTransform
}
