/*
 * Packs many unrelated one-argument lambdas into one class: the switchId fixed at construction
 * picks the branch that invoke runs on every call. Each branch casts the untyped argument to the
 * type it expects. An argument of another type makes that cast throw, except in case 0, which
 * accepts anything. The branches cover character tests, semantics setters that return Unit,
 * context unwrapping, ViewModel creation from CreationExtras, navigation lookups and a fade-in
 * transition. Any switchId outside 0 to 28 falls through to the fade-in.
 */
package app.ui.lambda

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.BackStackEntryIdViewModel
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import directives.Directive
import items.ItemHolder
import nodes.TypedNode
import ui.accordion.ExpandableState
import ui.accordion.ExpansionStates
import values.ValueHolder

/**
 * Single-argument function objects; [switchId] selects which function is run.
 */
class SwitchFunction(val switchId: Int) : Function1<Any?, Any?> {

    /**
     * The casts to generic types such as List<Any?>, Map.Entry<String, Any?> and
     * AnimatedContentTransitionScope<NavBackStackEntry> can't be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The when is the return value, so branches that only set properties end with Unit to give
        // the expression a value.
        return when (switchId) {
            0 -> arg == null
            1 -> {
                val list = arg as List<*>
                // The list needs at least two elements: a list at index 0 and a Boolean at index
                // 1. For example, [[a, a, b], true] gives the set {a, b} with true, because toSet
                // drops duplicates.
                ExpansionStates((list[0] as List<Any?>).toSet(), list[1] as Boolean)
            }
            2 -> ExpandableState(arg as Boolean)
            3 -> {
                (arg as SemanticsPropertyReceiver).isTraversalGroup = true
                Unit
            }
            4 -> {
                (arg as SemanticsPropertyReceiver).traversalIndex = 2.0f
                Unit
            }
            5 -> (arg as Char) == '-'
            6 -> (arg as Char) == '-'
            7 -> {
                val character = arg as Char
                // Accepts the separator in either case, 'T' or 't'.
                character == 'T' || character == 't'
            }
            8 -> (arg as Char) == ':'
            9 -> (arg as Char) == ':'
            10 -> {
                val character = arg as Char
                // The '0'..'9' range matches only ASCII digits, not other Unicode digits.
                character in '0'..'9'
            }
            11 -> (arg as ValueHolder).value
            12 -> {
                val (key, value) = arg as Map.Entry<String, Any?>
                "$key : ${if (value is Array<*>) value.contentToString() else value}"
            }
            13 -> {
                (arg as SemanticsPropertyReceiver).heading()
                Unit
            }
            // The cast to ItemHolder throws on other types, while the safe cast then gives null
            // for holders that are not TypedNode.
            14 -> (arg as ItemHolder) as? TypedNode
            15 -> {
                val context = arg as Context
                (context as? ContextWrapper)?.baseContext
            }
            16 -> {
                val context = arg as Context
                (context as? ContextWrapper)?.baseContext
            }
            17 -> {
                arg as CreationExtras
                NavControllerViewModel()
            }
            18 -> {
                val context = arg as Context
                val wrapper = context as? ContextWrapper
                wrapper?.baseContext
            }
            // Gives null when the context is not itself an Activity, without unwrapping.
            19 -> (arg as Context) as? Activity
            20 -> (arg as NavDestination).parent
            21 -> {
                val destination = arg as NavDestination
                // For a NavGraph this gives its start destination node, and null for any other
                // destination.
                if (destination is NavGraph) destination.findNode(destination.startDestinationId) else null
            }
            22 -> {
                (arg as NavOptionsBuilder).launchSingleTop = true
                Unit
            }
            23 -> {
                (arg as Directive).value.javaClass
                false
            }
            24 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.heading()
                receiver.contentDescription = "The Reset powered by Calm"
                Unit
            }
            25 -> {
                (arg as SemanticsPropertyReceiver).heading()
                Unit
            }
            26 -> {
                (arg as SemanticsPropertyReceiver).contentDescription = "loading"
                Unit
            }
            // The new ViewModel gets a SavedStateHandle built from the given creation extras.
            27 -> BackStackEntryIdViewModel((arg as CreationExtras).createSavedStateHandle())
            28 -> {
                val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
                val destination = scope.targetState.destination as ComposeNavigator.Destination
                // The hierarchy is walked, but no transition is taken from it.
                for (node in destination.hierarchy) {
                    when (node) {
                        is ComposeNavigator.Destination -> Unit
                        is ComposeNavGraphNavigator.ComposeNavGraph -> Unit
                    }
                }
                null
            }
            else -> {
                // The scope is only type-checked. The result is always a 700 ms fade-in, whatever
                // the initial and target states are.
                arg as AnimatedContentTransitionScope<*>
                fadeIn(animationSpec = tween(700))
            }
        }
    }
}
