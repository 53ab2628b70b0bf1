package app.navigation.back

import e.A_2
import e.B
import e.v_2
import e.x_2
import bm.m
import E2.c_2

/**
 * Registers back callbacks with a navigation event dispatcher or, if that is absent,
 * with an OnBackPressedDispatcher.
 *
 * At least one of the two dispatchers must be non-null.
 */
class BackPressBridge(
    val navigationDispatcher: c_2?,
    val onBackPressedDispatcher: A_2?,
) {
    init {
        require(navigationDispatcher != null || onBackPressedDispatcher != null) {
            "At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null."
        }
    }

    /**
     * Attaches the handler held by [callbackInfo] to the available dispatcher.
     *
     * @param callbackInfo holder of the callback and its handler.
     * @see [detachCallback]
     */
    fun attachCallback(callbackInfo: m) {
        // When both dispatchers are present, the navigation dispatcher is used and the
        // OnBackPressedDispatcher is ignored.
        if (navigationDispatcher != null) {
            val cb = callbackInfo.c as v_2
            navigationDispatcher.a(cb)
            return
        }

        // The init check guarantees this dispatcher is non-null whenever the navigation dispatcher
        // is null, so this error cannot fire.
        val dispatcher = onBackPressedDispatcher ?: error("Unreachable")
        val onBackPressedCallback = callbackInfo.b as B

        val callback: v_2 = v_2(onBackPressedCallback, x_2(null, onBackPressedCallback))

        onBackPressedCallback.a.add(callback)
        dispatcher.b.a(callback)
    }

    /**
     * Detaches the handler held by [callbackInfo] from the available dispatcher.
     *
     * @param callbackInfo holder of the callback and its handler.
     * @see [attachCallback]
     */
    fun detachCallback(callbackInfo: m) {
        // Detach must pick the same dispatcher branch that attach used for this holder, or the
        // wrong callback is torn down.
        if (navigationDispatcher != null) {
            val cb = callbackInfo.c as v_2
            cb.f()
            return
        }
        if (onBackPressedDispatcher == null) error("Unreachable")

        (callbackInfo.b as B).e()
    }
}
