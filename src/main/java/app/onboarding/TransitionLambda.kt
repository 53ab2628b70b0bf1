/*
 * Supplies two function objects for Compose animation. One applies a rotation read from a State
 * plus a fixed vertical offset to a graphics layer. The other copies the enter and exit
 * transitions from a wrapped factory into a new ContentTransform.
 */
package app.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Lambdas for a rotating graphics layer and for content transitions with a fixed z-index.
 */

class TransitionLambda(
    private val translationY: Float,
    private val content: State<*>,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        // Any Number works, such as Int or Float. cameraDistance scales with density, so density
        // 2.5 gives 20. The qualifier on translationY picks the constructor value over the layer's
        // own property.
        val degreesRotate = content.value as Number
        p1.apply {
            rotationY = degreesRotate.toFloat()
            cameraDistance = 8 * density
            this.translationY = this@TransitionLambda.translationY
        }
    }
}

class SlideTransitionLambda(
    private val translationY: Float,
    private val content: (AnimatedContentTransitionScope<*>) -> ContentTransform,
) : Function1<AnimatedContentTransitionScope<*>, ContentTransform> {
    /**
     * The wrapped factory is called twice, once per field. The size transform is dropped, and
     * translationY becomes the z-index.
     */
    override fun invoke(p1: AnimatedContentTransitionScope<*>): ContentTransform =
        ContentTransform(
            targetContentEnter = content(p1).targetContentEnter,
            initialContentExit = content(p1).initialContentExit,
            sizeTransform = null,
        targetContentZIndex = translationY,
        )
}
