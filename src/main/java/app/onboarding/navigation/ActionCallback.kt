/*
 * Adapts a no-argument action into a one-argument function, so one action can serve callbacks with
 * different parameter types. caseIndex selects the branch, which casts the argument to that
 * branch's type and then runs the action.
 */
package app.onboarding.navigation

import app.util4.ActivityResult
import app.ui.event.ButtonEvent
import androidx.navigation3.runtime.NavKey

class ActionCallback(private val onAction: () -> Unit, private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(caseIndex) {
            0 -> {
                val it = p1 as String
                onAction.invoke()
                Unit
            }

            1 -> {
                val it = p1 as ButtonEvent
                onAction.invoke()
            }

            2 -> {
                val it = p1 as ActivityResult
                // Here the action runs only for a result whose code is exactly 0; any other code
                // returns Unit without calling it.
                if (it.code == 0) {

                    onAction.invoke()

                }
                Unit
            }

            3 -> {
                val it = p1 as String
                onAction.invoke()
                Unit
            }

            4 -> {
                val it = p1 as NavKey
                onAction.invoke()
                Unit
            }

            5 -> {
                onAction.invoke()
            }

            else -> {
                val it = p1 as Boolean
                onAction.invoke()
                Unit
            }

        }
    }
}
