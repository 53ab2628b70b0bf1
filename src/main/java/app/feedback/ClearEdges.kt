/*
 * Jumps both edge offsets to zero at once, without animating.
 */
package app.feedback

 internal suspend fun clearEdges(controller: AnimationController) {
        controller.startOffset.snapTo(0f)
        controller.endOffset.snapTo(0f)
    }
