/*
 * During a transition, any scene whose metadata contains "ProgressMetadataKey" is wrapped in an
 * OnboardingProgressScene with the shared transition scope, and every other scene is returned
 * unchanged.
 */
package onboarding2

import androidx.compose.animation.SharedTransitionScope
import compose.NavSharedScope
import compose.SceneDecorator
import transition.SceneTransition

internal class ProgressSceneDecorator(
    private val sharedTransitionScope: SharedTransitionScope,
) : SceneDecorator {
    override fun decorate(
        transition: SceneTransition,
        scene: NavSharedScope
    ): NavSharedScope {
        return when {
            scene.getMetadata().containsKey("ProgressMetadataKey") -> OnboardingProgressScene(
                scene,
                sharedTransitionScope
            )

            else -> scene
        }
    }

}
