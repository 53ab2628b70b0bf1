/*
 * Provides a full-width dotted divider composable whose drawing is delegated to
 * DottedDividerDrawCache through drawWithCache. Dot positions are therefore recomputed only when
 * the remembered cache changes or the box size changes.
 */
package app.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.render.LambdaDispatch

object SquareDottedDividerHolder {
    /**
     * JvmName fixes the JVM-visible method name as DottedDivider.
     */
    @Composable
    @JvmName("DottedDivider")
    fun DottedDivider(
        modifier: Modifier,
        color: Color = BeaconTheme.colors.dividerDefault,
        height: Dp = Dimens.thinSpacing.dp,
        dotWidth: Dp = Dimens.borderSpacing.dp,
        dotSpacing: Dp = Dimens.wideSpacing.dp,
    ) {
        // Keyed on dot width, spacing and color, so changing any of them builds a new cache and
        // the dots are remeasured.
        val drawCache = remember(dotWidth, dotSpacing, color) {
            DottedDividerDrawCache(dotWidth, dotSpacing, color)
        }

        // Remembered with no keys, so one LambdaDispatch instance is kept for as long as this call
        // site stays in composition.
        val customSemantics = remember { LambdaDispatch(25) }

        // The Box has no children; its width and height only set the area the dots are drawn
        // behind.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(height)
                .semantics(mergeDescendants = false, properties = customSemantics)
                .drawWithCache(drawCache),
        )
    }
}
