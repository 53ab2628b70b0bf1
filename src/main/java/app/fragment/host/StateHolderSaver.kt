/*
 * Saves a CaptionEffect as just its state object, which StateHolderFactory can wrap again into a
 * holder. One shared instance is exposed as SAVER.
 */
package app.fragment.host

import androidx.compose.runtime.saveable.SaverScope

class StateHolderSaver private constructor() : (SaverScope, CaptionEffect) -> Any? {
    override fun invoke(saverScope: SaverScope, stateHolder: CaptionEffect): Any? {
        return stateHolder.state
    }

    companion object {
        val SAVER = StateHolderSaver()
    }
}
