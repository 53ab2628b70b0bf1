/*
 * Holds Compose state flags as a reusable callback. Each call sets pageFinished, and the first
 * call that finds contentReady unset with a positive height sets it and runs onContentReady.
 */
package app.webview

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class MarkContentReadyAction(
    private val pageFinished: MutableState<Boolean>,
    private val onContentReady: () -> Unit,
    private val contentReady: MutableState<Boolean>,
    private val contentHeight: MutableIntState
) : () -> Unit {
    override fun invoke() {
        pageFinished.value = true
        if (!contentReady.value && pageFinished.value && contentHeight.intValue > 0) {
             contentReady.value = true
             onContentReady()
        }
    }
}
