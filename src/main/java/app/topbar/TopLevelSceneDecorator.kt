/*
 * Places top-level scenes inside the navigation bar by wrapping them in NavigationScene. Its
 * decorate replaces the base filter: it matches only the scene's "TopLevelKey" metadata against
 * navKeys and ignores both "NavKey" and keyProvider. keyProvider still feeds the inherited
 * isExitAllowed predicate given to each wrapper.
 */
package app.topbar

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import compose.NavSharedScope
import navigation.DecoratorScope

class TopLevelSceneDecorator(
    navKeys: Set<Any?>,
    keyProvider: () -> Any?,
    sharedTransitionScope: SharedTransitionScope,
    val navBarContent: @Composable (@Composable () -> Unit) -> Unit,

) : FilteredSceneDecorator(navKeys, keyProvider, sharedTransitionScope) {

    public override fun decorate(context: DecoratorScope, scene: NavSharedScope): NavSharedScope {
        val navKey = scene.metadata["TopLevelKey"]
        // A scene without a "TopLevelKey" entry yields null, which matches only if navKeys
        // contains null.
        return if (navKeys.contains(navKey) == true) {
            NavigationScene(
                scene = scene,
                isExitAllowed = isExitAllowed,
                sharedTransitionScope = sharedTransitionScope,
                navBarContent = navBarContent,
            )
        } else {
            scene
        }
    }

    /**
     * Builds the same NavigationScene that decorate builds here; the base decorate that calls this
     * method is overridden in this class.
     */
    override fun createDecoratedScene(
        scene: NavSharedScope,
        isExitAllowed: (Set<NavSharedScope>) -> Boolean,
        sharedTransitionScope: SharedTransitionScope,
    ): BaseDecoratorStrategy {
        return NavigationScene(
            scene = scene,
            isExitAllowed = isExitAllowed,
            sharedTransitionScope = sharedTransitionScope,
            navBarContent = navBarContent,
        )
    }


}
