@file:JvmName("BackgroundKt")

package designsystem.icons

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// [Background] is the scaffolding for all screens by providing a background [Color] and a layout
// container for [content].
@Composable
@JvmName("Background")
fun Background(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.background,
    content: @Composable () -> Unit,
) {
    // fillMaxSize is applied after the caller's modifier, so the surface fills whatever space that
    // modifier leaves.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = color,
        content = { content() },
    )
}
