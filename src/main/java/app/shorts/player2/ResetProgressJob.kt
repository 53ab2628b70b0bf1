/*
 * Suspends while animating the bottom sheet's progress state back to zero.
 */
package app.shorts.player2

import app.sheet.SnapBottomSheetState

suspend fun resetProgress(progressState: SnapBottomSheetState) {
    progressState.animateTo(0f)
}
