/*
 * Suspends while the sheet state animates back to a target of 0.
 */
package app.ui.compose3

import app.sheet.SnapBottomSheetState

suspend fun AlphaAnimateToZero(anchoredDraggableState: SnapBottomSheetState) {
    anchoredDraggableState.animateTo(0.0f)
}
