/*
 * Wraps only scenes whose metadata holds a "DarkThemeMetadataKey" entry in a ThemeScene, whatever
 * its value; all others pass through unchanged.
 */
package app.topbar

import compose.NavSharedScope
import compose.SceneDecorator
import navigation.DecoratorScope

class ThemeSceneDecorator() : SceneDecorator {
    override fun decorate(context: DecoratorScope, scene: NavSharedScope): NavSharedScope {
        return if (scene.metadata.containsKey("DarkThemeMetadataKey")) {
            ThemeScene(scene = scene)
        } else {
            scene
        }

    }
}
