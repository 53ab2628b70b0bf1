/*
 * Acts as a node-factory callback that inverts a shared boolean state and then sets the toggle
 * state's dirty flag.
 */
package app.screen

import factory.NodeFactory
import constraint.ToggleState
import androidx.compose.runtime.MutableState

/**
 * Flips the boolean in [state] and marks [toggleState] dirty.
 */
internal class ToggleAction(
    private val state: MutableState<Boolean>,
    private val toggleState: ToggleState,
    private val kind: Int,
) : NodeFactory {

    override fun invoke() {
        if (kind == 0) {
            // For example, false becomes true, and a second call restores false.
            state.value = !state.value
            toggleState.dirty = true
        } else {
            state.value = !state.value
            toggleState.dirty = true
        }
    }
}
