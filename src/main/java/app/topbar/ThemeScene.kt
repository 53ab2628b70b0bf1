/*
 * Wraps a scene so its content renders under the Beacon theme, on the theme's background colour
 * and aligned to the top start. Dark mode is used when the scene's "DarkThemeMetadataKey" metadata
 * is true. Key, entries and metadata come from the wrapped scene.
 */
package app.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconTheme.ProvideBeaconTheme
import compose.NavSharedScope

data class ThemeScene(
    val scene: NavSharedScope,
) : NavSharedScope {

    override val key = Pair(ThemeScene::class, scene.key)

    override val sceneEntries = scene.sceneEntries

    override val entries = scene.entries

    override val metadata: Map<String, Any> = scene.metadata

    override val content: @Composable () -> Unit = {
        ProvideBeaconTheme(scene.metadata["DarkThemeMetadataKey"] as Boolean? ?: false) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.background(BeaconTheme.colors.background),
                content = {
                    scene.content()
                },
            )
        }
    }
}
