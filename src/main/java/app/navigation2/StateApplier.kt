/*
 * Copies navigation settings onto a NavigationHandler each time the object is invoked as a
 * function. Flags and callbacks come from constructor values, while current, back and forward info
 * are read from the NavigationHolder's state at call time.
 */
package app.navigation2

/** Applies state from the state holder to the NavigationHandler instance. */
class StateApplier(
        val state: NavigationHandler,
        val isEnabled: Boolean,
        val onBack: () -> Unit,
        val onForward: () -> Unit,
        val isAnimated: Boolean,
        val onPop: () -> Unit,
        val onPush: () -> Unit,
        val stateHolder: NavigationHolder,
    ) : () -> Unit {

        /** Copies flags, callbacks and navigation info to the handler and notifies its listener. */
        override fun invoke() {
            val state = state
            val isEnabled = isEnabled
            // The listener is released only when the enabled flag actually changes, and only if a
            // controller and listener exist.
            if (state.enabled != isEnabled) {
                state.enabled = isEnabled
                state.navController?.listener?.release()
            }
            state.onBackAction = onBack
            state.onForwardAction = onForward
            val isAnimated = isAnimated
            state.setAnimated(isAnimated)
            state.onPopAction = onPop
            state.onPushAction = onPush
            val stateHolder = stateHolder
            val currentInfo = stateHolder.currentInfoState.value
            val backInfo = stateHolder.backInfoState.value
            val forwardInfo = stateHolder.forwardInfoState.value
            state.initial = currentInfo
            state.backInfo = backInfo
            state.forwardInfo = forwardInfo
            // Attaching comes last, after every field above is set.
            state.navController?.listener?.attach(state)
        }
}
