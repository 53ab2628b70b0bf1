/*
 * Decorates navigation scenes selectively: decorate checks the scene's "NavKey" metadata, or the
 * key keyProvider returns at that moment, against navKeys. On a match it passes the scene, the
 * shared isExitAllowed predicate and the transition scope to the subclass's createDecoratedScene.
 * Any other scene is returned unchanged.
 */
package app.topbar

import compose.NavSharedScope
import compose.SceneDecorator
import navigation.DecoratorScope
import androidx.compose.animation.SharedTransitionScope

abstract class FilteredSceneDecorator(
    val navKeys: Set<Any?>,
    val keyProvider: () -> Any?,
    val sharedTransitionScope: SharedTransitionScope,
) : SceneDecorator {

    val navKeyNames = navKeys.map { it.toString() }.toSet()

    abstract fun createDecoratedScene(
        scene: NavSharedScope,
        isExitAllowed: (Set<NavSharedScope>) -> Boolean,
        sharedTransitionScope: SharedTransitionScope,
    ): BaseDecoratorStrategy

    val isExitAllowed: (Set<NavSharedScope>) -> Boolean = { scenes ->
        scenes.any { scene: NavSharedScope ->
            val navKey = scene.metadata["NavKey"]
            // keyProvider is called for each scene checked, so when its current key is in navKeys,
            // any non-empty set counts as allowed whatever its scenes' own keys; an empty set
            // always gives false.
            navKeys.contains(navKey) || navKeys.contains(keyProvider())
        }
    }

    // Only scenes whose nav key, or the provider's current key, is one of navKeys get decorated.
    override fun decorate(context: DecoratorScope, scene: NavSharedScope): NavSharedScope {
        val navKey = scene.metadata["NavKey"]
        return if (navKeys.contains(navKey) || navKeys.contains(keyProvider())) {
            createDecoratedScene(scene, isExitAllowed, sharedTransitionScope)
        } else {
            scene
        }
    }
}
