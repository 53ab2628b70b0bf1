/*
 * Builds a header whose background colour and title fade according to how a height compares to a
 * threshold of 64 dp plus an offset. ScrollTriggeredTransparentHeader recomputes that condition on
 * every recomposition. TransparentPrimaryHeaderComponent then animates the alpha and passes the
 * result to primaryHeader.
 */
@file:JvmName("AnimatedHeaderComponent")

package app.ui.header2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors

/**
 * A header whose background fades based on scroll position.
 */
@Composable
@JvmName("ScrollTriggeredTransparentHeader")
fun ScrollTriggeredTransparentHeader(
    height: Float,
    offset: Float,
    modifier: Modifier,
    triggerBelow: Boolean = true,
    containerColor: Color = AppColors.headerBackground,
    leadingSlot: @Composable  () -> Unit,
    titleSlot: @Composable  () -> Unit,
    actionsSlot: @Composable () -> Unit,
    ) {
    val showOpaque = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // Dp.value is the plain dp number, so offset 16 gives 80f. It is remembered per offset value.
    val deviceHeight = remember(offset) { mutableFloatStateOf((64.dp + offset.dp).value) }.floatValue

    // When this is true, the header fades to alpha 0. For example, with triggerBelow true and
    // offset 16, a height of 70 is at most 80 and fades out, while 90 fades back to full.
    showOpaque.value = if (triggerBelow) {
        height <= deviceHeight
    } else {
        height > deviceHeight
    }

    val show =    showOpaque.value
    TransparentPrimaryHeaderComponent(show,modifier, containerColor, leadingSlot, titleSlot, actionsSlot)

}
/**
 * enabled true targets alpha 0 and false targets alpha 1. animateFloatAsState eases between them
 * rather than jumping.
 */
@Composable
 fun TransparentPrimaryHeaderComponent(
    enabled: Boolean,
    modifier: Modifier,
    color: Color,
    leadingSlot: @Composable  () -> Unit,
    titleSlot: @Composable  () -> Unit,
    actionsSlot: @Composable () -> Unit,

) {
    // Target alpha depending on the scroll condition


    val targetAlpha = if (enabled) 0f else 1f

    // Animate alpha smoothly
    val animatedAlpha by animateFloatAsState(
        targetValue = targetAlpha
    )

    // Prepare animated background color
    val backgroundColor = color.copy(alpha = animatedAlpha)
    // Only the title gets the alpha Box; the leading and actions slots are passed unfaded, apart
    // from the background colour.
    primaryHeader(backgroundColor,leadingSlot,
        {
            Box(modifier = Modifier.alpha(animatedAlpha)) {
                titleSlot()
            }
        }
        ,actionsSlot,modifier= modifier
    )

}
