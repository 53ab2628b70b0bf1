/*
 * Snaps the first two levels to full and the edges to zero.
 */
package app.feedback

internal suspend fun resetLevels(controller: AnimationController) {
        controller.firstLevel.snapTo(1f)
        controller.secondLevel.snapTo(1f)
        clearEdges(controller)
    }
