/*
 * Renders an animated header as a composable function object, so an instance can be passed where a
 * composable lambda is expected. The header gets the given value, thumb and label, a trailing
 * ContentLambda built from the settings action invoker, and a modifier that wires the two focus
 * requesters.
 */
package seekbar

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import app.navigation4.SettingsActionInvoker
import app.ui.compose3.TextComposable
import app.ui.header2.AnimatedHeaderComponent
import rail.ContentLambda

class SeekBarLambda(
    private val primary: FocusRequester,
    private val secondary: FocusRequester,
    private val value: Float,
    private val thumb: @Composable () -> Unit,
    private val extra: MutableState<Dp>,
    private val content: SettingsActionInvoker,
    private val label: String,
) : @Composable () -> Unit {
    /**
     * Reading extra.value here makes this composable recompose whenever that state changes.
     */
    @Composable
    override fun invoke() {
        // Attaching primary lets other code move focus here, focus moving right goes to secondary,
        // and the header is hidden from accessibility services.
        val modifier = Modifier
            .background(Color.Transparent)
            .focusRequester(primary)
            .focusProperties { right = secondary }
            .semantics { hideFromAccessibility() }
        AnimatedHeaderComponent.ScrollTriggeredTransparentHeader(
            value = value,
            size = extra.value,
            modifier = modifier,
            animateOnLoad = false,
            delay = 0L,
            optionalTrailingComposable = ContentLambda(content, 12),
            optionalLeadingComposable = TextComposable(label, 14),
            thumb = thumb,
            )
    }
}
