/*
 * Suspends while the sheet state animates to one fixed nonzero target value.
 */
package app.ui.compose3

import app.sheet.SnapBottomSheetState

suspend fun AlphaAnimateToTarget(anchoredDraggableState: SnapBottomSheetState) {
    anchoredDraggableState.animateTo(0.6968085f)
}
