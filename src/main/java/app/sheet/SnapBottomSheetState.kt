package app.sheet

import androidx.compose.animation.core.Animatable

import paging.PageInfo

/**
 * Holds the vertical offset of the snap sheet, from 0 (collapsed) to 1 (fully expanded).
 */
class SnapBottomSheetState(
    val pageInfo: PageInfo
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
