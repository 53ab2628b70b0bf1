/*
 * Runs one of three teardown routines when a Compose disposable effect is disposed. The routine is
 * chosen by the mode given at construction, and each branch casts the four untyped fields to the
 * types it needs. Mode 0 drops an entry key from a shared mutable set and fires each decorator's
 * onPop, but only when the key is absent from a second set. Mode 1 stores a fragment's saved
 * instance state in a FragmentState before removing the fragment. Any other mode saves a WebView's
 * state into a Bundle and then releases it, unless a restored flag is set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.compose.FragmentState
import androidx.navigation3.runtime.NavEntryDecorator
import java.util.RandomAccess
import kotlin.jvm.internal.Ref

/**
 * Dispose handler whose cleanup is picked by [mode]: 0 removes a key from a set and notifies
 * the callbacks, 1 saves and removes a fragment, anything else tears down a [WebView].
 */
class CleanupHandle(
    @JvmField val target: Any?,
    @JvmField val key: Any?,
    @JvmField val value: Any?,
    @JvmField val state: Any?,
    @JvmField val mode: Int
) : DisposableEffectResult {
    /**
     * The secondary constructor fixes mode at 0. Its argument order differs from the primary one:
     * target is the mutable set, value is the entry key, key is the set checked for the same
     * value, and state holds the decorator list.
     */
    constructor(target: Set<Any?>, value: Any?, key: Set<Any?>, state: State<*>) : this(target, key, value, state, 0)

    override fun dispose() {
        when (mode) {
            0 -> {
                val set = target as MutableSet<Any?>
                val value = this.value
                // remove returns true only if the value was present, so a second dispose for the
                // same value finds it gone and fires no callbacks.
                val removed = set.remove(value)
                // Example: a value present in target and also in key is removed, but onPop is
                // skipped.
                if (!(key as Set<*>).contains(value) && removed) {
                    val callbackList = (state as State<*>).value as List<*>
                    // Callbacks are notified from last to first.
                    if (callbackList is RandomAccess) {
                        var i = callbackList.size - 1
                        while (i >= 0) {
                            val item = callbackList[i] as NavEntryDecorator<*>
                            item.onPop.invoke(value!!)
                            i--
                        }
                    } else {
                        for (item in callbackList.reversed()) {
                            (item as NavEntryDecorator<*>).onPop.invoke(value!!)
                        }
                    }
                }
                return
            }
            1 -> {
                val fragment = key as Fragment
                val content = target as FragmentManager
                // The value from saveFragmentInstanceState is stored before any removal is started.
                val savedState = content.saveFragmentInstanceState(fragment)
                (value as FragmentState).state.value = savedState
                // If the flag is set, removal always goes through this path. Otherwise the
                // fragment is removed only when the state is not saved yet, and it stays in place
                // once it is.
                if ((state as Ref.BooleanRef).element) {
                    // commitNowAllowingStateLoss still runs after the manager has saved its state,
                    // when commitNow would throw.
                    content.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
                } else if (!content.isStateSaved) {
                    content.beginTransaction().remove(fragment).commitNow()
                }
                return
            }
            else -> {
                val webView = target as WebView
                try {
                    val onHandleBackPressed = value as MutableState<(() -> Unit)?>
                    onHandleBackPressed.value?.invoke()
                } catch (ex: Throwable) {
                }
                val restored = state as MutableState<Boolean>
                // A true restored flag is only cleared and the WebView stays alive; teardown
                // happens on a dispose that finds the flag false.
                if (restored.value) {
                    restored.value = false
                } else {
                    // Each step has its own try block, so a throw in one still lets the later
                    // steps, ending with destroy, run.
                    try {
                        webView.saveState(key as Bundle)
                    } catch (ex: Throwable) {
                    }
                    try {
                        webView.stopLoading()
                    } catch (ex: Throwable) {
                    }

                    try {
                        webView.webChromeClient = null
                    } catch (ex: Throwable) {
                    }

                    try {
                        (webView.parent as? ViewGroup)?.removeView(webView)
                    } catch (ex: Throwable) {
                    }

                    try {
                        webView.removeAllViews()
                    } catch (ex: Throwable) {
                    }

                    try {
                        webView.clearHistory()
                    } catch (ex: Throwable) {
                    }

                    try {
                        webView.destroy()
                    } catch (ex: Throwable) {
                    }
                }
                return
            }
        }
    }
}
