package app.onboarding.navigation

import androidx.navigation3.runtime.NavKey
import navigation.NavState

//region *******************   CLASS UPDATE LAMBDA    *************************

class StateUpdateLambda(val store: NavState, val mode: Int) :
    (NavEventHolder?) -> Unit {
    override fun invoke(event: NavEventHolder?) {
        // Every mode except 2 throws NullPointerException on a null event; mode 2 ignores it.
        // Modes 0 and 1 act the same.
        when (mode) {
            0 -> {
                store.pushKey(event!!)
            }
            1 -> {
                store.pushKey(event!!)
            }
            2 -> {
                event?.let { store.navigateTo(it) }
            }
            else -> {
                // Adds to the selected top-level stack, or to the root stack when it has none
                (store.topLevelNavStacks[store.selectedTopLevelKey.value]
                    ?: store.rootNavStack).add(event!!)
            }
        }
    }
}
//endregion ****************   CLASS UPDATE LAMBDA    *************************
