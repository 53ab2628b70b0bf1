/*
 * Wraps another navigation scene so it is drawn with a shared transition scope. Entries, metadata
 * and scene entries are forwarded to the wrapped scene, while the key and content are its own; the
 * content is built once per instance.
 */
package onboarding2

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.dispatch.ComposableLambda2
import compose.NavSharedScope

internal class OnboardingProgressScene(
    private val scene: NavSharedScope,
    private val sharedTransitionScope: SharedTransitionScope,
) : NavSharedScope {
    /**
     * Pairing this class with the wrapped key keeps the key distinct from the unwrapped scene's
     * key while still tracking it.
     */
    private val sceneKey = Pair(
        first = OnboardingProgressScene::class, second = scene.getKey()
    )

    override fun getKey(): Any {
        return sceneKey
    }

    override fun getEntries(): List<*> {
        return scene.getEntries()
    }

    override fun getMetadata(): Map<*, *> {
        return scene.getMetadata()
    }

    override fun getSceneEntries(): List<*> {
        return scene.getSceneEntries()
    }

    private val content: ComposableLambda = composableLambdaInstance(
        -219178867, true, ComposableLambda2(this, 6)
    )

    override fun getSceneContent(): ComposableLambda {
        return content
    }

    /**
     * Equality and hashing use only the wrapped scene and the transition scope, leaving out the
     * derived key and content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingProgressScene) return false

        if (scene != other.scene) return false
        if (sharedTransitionScope != other.sharedTransitionScope) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scene.hashCode()
        result = 31 * result + sharedTransitionScope.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnboardingProgressScene(scene=$scene, sharedTransitionScope=$sharedTransitionScope)"
    }
}
