/*
 * Wraps a scene so its content is drawn inside navBarContent, while entries, sceneEntries and
 * metadata are taken straight from the wrapped scene.
 */
package app.topbar

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import compose.NavSharedScope

data class NavigationScene(
    val scene: NavSharedScope,
    val isExitAllowed: (Set<NavSharedScope>) -> Boolean,
    val sharedTransitionScope: SharedTransitionScope,
    val navBarContent: @Composable (@Composable () -> Unit) -> Unit,
) : BaseDecoratorStrategy() {

    /**
     * Pairing the class with the wrapped key keeps this key apart from the inner scene's own key
     * while still following it.
     */
    override val key = Pair(NavigationScene::class, scene.key)

    override val sceneEntries = scene.sceneEntries

    override val entries = scene.entries

    override val metadata = scene.metadata

    override val content: @Composable () -> Unit = {
        navBarContent {
            scene.content()
        }
    }

}
