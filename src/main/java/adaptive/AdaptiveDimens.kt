package adaptive

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp

/** Picks a dimension by screen class: compact below 600dp of width, larger from there on. */
object AdaptiveDimens {
    @Composable
    @ReadOnlyComposable
    fun select(compact: Dp, larger: Dp): Dp =
        if (LocalConfiguration.current.screenWidthDp < 600) compact else larger
}
