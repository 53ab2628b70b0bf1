package app.sheet

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember


/**
 * Holds the vertical offset of the snap sheet, from 0 (collapsed) to 1 (fully expanded).
 */
class SnapBottomSheetState(
    val anchors: SheetAnchors
) {
    /**
     * Starts collapsed. No bounds are set here, so the 0..1 range depends on the values passed in.
     */
    val offset = Animatable(0f)

    /**
     * Animates the sheet to a given offset value.
     *
     * @param target Target offset to animate to (0 = collapsed, 1 = fully expanded).
     */
    suspend fun animateTo(target: Float) {
        offset.animateTo(target)
    }

    suspend fun collapse() = animateTo(0f)

    /** Opens the sheet to its partial anchor. */
    suspend fun expand() = animateTo(0.6968085f)

    /**
     * Snaps to the closest predefined anchor point based on current offset.
     */
    suspend fun snapToNearestAnchor() {
        val anchors = listOf(0f, 0.6968085f, 1f)

        // On an equal distance, minByOrNull keeps the first, lower anchor.
        val target = anchors.minByOrNull { anchor ->
            kotlin.math.abs(anchor - offset.value)
        } ?: 0f // Default to collapsed if no anchors found

        animateTo(target)
    }
}

@Composable
fun rememberSnapBottomSheetState(anchors: SheetAnchors): SnapBottomSheetState = remember(anchors) { SnapBottomSheetState(anchors) }
