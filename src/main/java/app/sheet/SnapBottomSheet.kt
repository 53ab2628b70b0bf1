/*
 * Draws a full-width surface whose vertical drags move the given sheet state, and whose back press
 * collapses the sheet while it is open. A PointerDragHandler built from the state, a coroutine
 * scope and elevation runs as the surface's pointer-input block, and topContent then content stack
 * in a column below it.
 */
package app.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput

import app.designsystem.theme.BeaconTheme
import androidx.activity.compose.BackHandler

import kotlinx.coroutines.launch

@Composable
@JvmName("SnapBottomSheet")
fun SnapBottomSheet(
    state: SnapBottomSheetState,
    modifier: Modifier,
    elevation: Float = 1000f, // drag distance in pixels that spans the whole offset range
    containerColor: Color = Color.White,
    shape: RoundedCornerShape = BeaconTheme.shapes.xxxl.copy(
        bottomEnd = CornerSize(0),
        bottomStart = CornerSize(0),
    ),
    topContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    val spacing = BeaconTheme.spacing

    val scope = rememberCoroutineScope()

    // The back press is intercepted only while the offset is above 0; once collapsed it passes on.
    val canBack = state.offset.value > 0f
    BackHandler(canBack) { scope.launch { state.animateTo(0f) } }

    val modifierMaxWidth = modifier.fillMaxWidth()

    // Kept across recompositions until state, scope or elevation change; elevation serves as the
    // drag divisor.
    val sheetModifier = remember(state, scope, elevation) {
        PointerDragHandler(
            sheetHeight = elevation,
            state = state,
            scope = scope,
        )
    }

    // The pointerInput keys restart the gesture block when the state or elevation change.
    Surface(
        shape = shape,
        color = containerColor,
        modifier = modifierMaxWidth
            .pointerInput(
                key1 = state,
                key2 = elevation,
                block = sheetModifier,
            ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(top = spacing.ml),
        ) {
            topContent()
            content()
        }
    }
}
