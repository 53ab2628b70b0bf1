/*
 * Serves two unrelated roles behind one Function1, chosen by which public constructor is used. The
 * first builds a callback that takes a WebView, stores it in the shared state and rebinds its
 * AndroidBridge to the given height, ready and error states. The second builds a navigation
 * transition spec: given the AnimatedContent scope, it keeps a per-entry z-index table so forward
 * navigation draws above the previous entry and backward navigation below it. It then asks the
 * supplied functions for the enter, exit and size transitions.
 */
package app.webview

import android.webkit.WebView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import app.navigation.back.NavBackStackEntry
import collection.ObjectFloatTable
import navigator.TransitionNavigator
import kotlin.jvm.functions.Function1

/**
 * The slots are untyped, and each branch of invoke casts them back to what its constructor stored,
 * so the constructors and invoke must agree on slot order.
 */
class WebViewUpdater private constructor(
    private val id: Int,
    private val webViewState: MutableState<*>,
    private val density: Any?,
    private val loadedState: Any?,
    private val heightState: Any?,
    private val readyState: Any?,
    private val onHeight: Any?,
    private val errorState: Any?,
) : Function1<Any?, Any?> {

    /**
     * For id 0 every argument keeps the slot whose name it shares.
     */
    constructor(
        webViewState: MutableState<WebView?>,
        density: Density,
        loadedState: MutableState<Boolean>,
        heightState: MutableIntState,
        readyState: MutableState<Boolean>,
        onHeight: () -> Unit,
        errorState: MutableState<Boolean>,
    ) : this(0, webViewState, density, loadedState, heightState, readyState, onHeight, errorState)

    // Переход между экранами навигации с учётом z-индекса
    constructor(
        zIndices: ObjectFloatTable,
        navigator: TransitionNavigator,
        enterTransition: Function1<*, *>,
        exitTransition: Function1<*, *>,
        sizeTransform: Function1<*, *>,
        visibleEntries: State<*>,
        inPredictiveBack: MutableState<Boolean>,
    ) : this(1, inPredictiveBack, exitTransition, zIndices, sizeTransform, navigator, visibleEntries, enterTransition)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                // A non-WebView argument throws ClassCastException before any state changes.
                val view = p1 as WebView
                (webViewState as MutableState<Any?>).value = view
                // Removing first drops the bridge bound to earlier states, so page calls reach
                // only the new one.
                view.removeJavascriptInterface("AndroidBridge")

                val density = density as Density
                val heightState = heightState as MutableIntState
                val readyState = readyState as MutableState<Boolean>
                val errorState = errorState as MutableState<Boolean>
                val loadedState = loadedState as MutableState<Boolean>
                val onHeight = onHeight as () -> Unit

                // Same bridge wiring as WebViewFactory, with id 2 passed to both callback objects.
                val reloadInterface = JavascriptBridge(
                    callback = HeightUpdateRef(density, loadedState, heightState, readyState, onHeight, errorState, 2),
                    kind = ContentReadyCallback(readyState, onHeight, errorState, heightState, 2),
                )

                view.addJavascriptInterface(reloadInterface, "AndroidBridge")
                return Unit
            }
            else -> {
                // For id 1 the slots hold: webViewState the predictive-back flag, density the exit
                // function, loadedState the z-index table, heightState the size function,
                // readyState the navigator, onHeight the visible-entries state and errorState the
                // enter function.
                val segment = p1 as AnimatedContentTransitionScope<*>
                val visibleEntries = (onHeight as State<*>).value as List<*>
                // If the entry being left is not among the visible entries, no animation runs and
                // no z-index is recorded.
                return if (visibleEntries.contains(segment.initialState)) {
                    val initialId = (segment.initialState as NavBackStackEntry).id
                    val zIndices = loadedState as ObjectFloatTable
                    // An entry seen for the first time is stored at z-index 0.
                    val index = zIndices.findKeyIndex(initialId)
                    var zIndex: Float
                    if (index >= 0) {
                        zIndex = zIndices.values[index]
                    } else {
                        zIndices.set(initialId, 0f)
                        zIndex = 0f
                    }
                    // When the initial and target entries share an id, the z-index carries over
                    // unchanged.
                    if ((segment.targetState as NavBackStackEntry).id != (segment.initialState as NavBackStackEntry).id) {
                        // Forward means neither popping nor a predictive back gesture: the target
                        // gets one more than the entry it replaces, otherwise one less. Pushing
                        // from an entry at 0 gives the target 1, and popping from that entry at 1
                        // gives the revealed entry 0.
                        if (!((readyState as TransitionNavigator).isPopping.value as Boolean) &&
                            !(webViewState.value as Boolean)
                        ) {
                            zIndex += 1f
                        } else {
                            zIndex -= 1f
                        }
                    }
                    // The target's value is overwritten on every transition, so returning to an
                    // entry recomputes it from the entry being left.
                    zIndices.set((segment.targetState as NavBackStackEntry).id, zIndex)
                    // Each transition function receives the same scope, and the enter function is
                    // taken from the errorState slot.
                    val enter = (errorState as Function1<Any?, Any?>).invoke(segment) as EnterTransition
                    val exit = (density as Function1<Any?, Any?>).invoke(segment) as ExitTransition
                    val size = (heightState as Function1<Any?, Any?>).invoke(segment) as SizeTransform?
                    ContentTransform(enter, exit, zIndex, size)
                } else {
                    EnterTransition.None togetherWith ExitTransition.None
                }
            }
        }
    }
}
