package app.compose.util

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

object ComponentUtils {

    @Composable
    fun getComponentHeight(
        component: @Composable () -> Unit,
        width: Dp
    ): Dp {

        val density = LocalDensity.current

        // Store measured height in pixels
        var heightPx by remember { mutableIntStateOf(0) }

        SubcomposeLayout(
            modifier = Modifier.width(width)
        ) { constraints ->

            // Measure the composable off-screen
            val placeable = subcompose("measure") {
                component()
            }[0].measure(constraints)

            heightPx = placeable.height

            // Report the layout as zero size,
            // because we don't display it
            layout(0, 0) { }
        }

        // Convert height to dp
        return with(density) { heightPx.toDp() }
    }
}
