/*
 * Converts vertical pointer drags into changes of a 0..1 offset on the shared
 * SnapBottomSheetState, then animates to the nearest anchor when the drag ends or is cancelled.
 */
package app.sheet

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PointerDragHandler(
    private val sheetHeight: Float,
    private val scope: CoroutineScope,
    private val state: SnapBottomSheetState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Each drag step subtracts dragAmount divided by sheetHeight, so an upward drag raises the
        // offset: from 0.5, -100 px with sheetHeight 1000 gives 0.6, held in 0..1.
        detectVerticalDragGestures(
            onDragEnd = { scope.launch { state.snapToNearestAnchor() } },
            onDragCancel = { scope.launch { state.snapToNearestAnchor() } },
            onVerticalDrag = { _, dragAmount ->
                // Reverse drag direction
                val newOffset = state.offset.value - (dragAmount / sheetHeight)
                val clampedOffset = newOffset.coerceIn(0f, 1f)

                scope.launch {
                    state.offset.snapTo(clampedOffset.coerceIn(0f, 1f))
                }
            },
        )
    }
}
