/*
 * Adapts the two-argument height callback used by JavascriptBridge to updateContentHeight, binding
 * the density and Compose states captured at construction.
 */
package app.webview

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density

/**
 * This forwards to updateContentHeight. Note that readyState is passed as contentReady.
 */
class HeightUpdateRef(
    private val density: Density,
    private val loadedState: MutableState<Boolean>,
    private val heightState: MutableIntState,
    private val readyState: MutableState<Boolean>,
    private val onHeight: () -> Unit,
    private val errorState: MutableState<Boolean>,
    val id: Int,
) : (Float, Boolean) -> Unit {
    /**
     * loadedState becomes heightUpdatesEnabled and errorState becomes revealContentAfterLayout.
     * The float passes through unchanged as heightDp and the Boolean as markContentReady, and the
     * id field plays no part.
     */
    override fun invoke(p1: Float, p2: Boolean) {
        updateContentHeight(
            density = density,
            heightUpdatesEnabled = loadedState,
            contentHeight = heightState,
            contentReady = readyState,
            onContentReady = onHeight,
            revealContentAfterLayout = errorState,
            heightDp = p1,
            markContentReady = p2,
        )
    }
}
