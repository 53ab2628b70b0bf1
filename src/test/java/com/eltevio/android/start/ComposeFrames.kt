package com.eltevio.android.start

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Compose keeps one UI dispatcher for the whole JVM, bound to the Choreographer of the test that
 * first used it. Robolectric gives each test a new Choreographer and drops the main looper's queue
 * between tests, so a later test's recompositions would wait for frames that never come. A test
 * that needs recomposition calls [reset] first: the dispatcher is bound to this test's Choreographer
 * and what the last test left scheduled is run again.
 */
object ComposeFrames {
    fun reset() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val choreographer = Choreographer.getInstance()
        set(main, "choreographer", choreographer)
        set(main.frameClock, "choreographer", choreographer)
        set(main, "scheduledTrampolineDispatch", false)
        set(main, "scheduledFrameDispatch", false)
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }

    private fun set(target: Any, name: String, value: Any) =
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
}
