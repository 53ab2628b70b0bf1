/*
 * Animates sheet progress to the threshold that hides the comments button and gradient.
 */
package app.shorts.player2

import app.sheet.SnapBottomSheetState

suspend fun thresholdProgress(progressState: SnapBottomSheetState) {
    progressState.animateTo(0.6968085f)
}
