package app.debug2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.debug.DebugViewModel
import app.debug3.DebugFlag
import app.debug3.DebugFlagRenderer
import app.designsystem.theme.BeaconTheme

/**
 * The debug options that open another screen, with the event each sends. The account dashboard
 * (CardFaceContent) option joins the list when its screen comes into the build.
 */
private val debugOptions = listOf(
    "Design components" to CardFlipEffect,
    "Subscription entry" to FlipCardUpdate,
    "Notification channels" to ComposableSlotWrapper,
    "Amplitude debug" to OpenAmplitudeDebug,
)

/** The debug screen's list: its flags (a switch, or a button for an action), then the debug options. */
@Composable
fun ScreenContentLambda(padding: PaddingValues, flags: List<DebugFlag>, pending: DebugFlag?, viewModel: DebugViewModel) {
    LazyColumn(Modifier.padding(padding).padding(horizontal = BeaconTheme.spacing.Small)) {
        items(flags) { flag ->
            if (flag.config.renderer == DebugFlagRenderer.BUTTON) {
                DebugMenuActionItem(flag.config.title, onClick = { viewModel.onFlagClicked(flag) })
            } else {
                // A switch waiting for confirmation shows as set.
                val checked = if (pending?.config == flag.config) pending.isEnabled else flag.isEnabled
                DebugMenuSwitchItem(flag.config.title, checked, { viewModel.onFlagToggled(flag, it) })
            }
        }
        items(debugOptions) { (title, event) ->
            DebugMenuActionItem(title, onClick = { viewModel.emitEvent(event) })
        }
    }
}

@Composable
fun DebugScreenTopBar() {
    Text(
        text = "Debug",
        modifier = Modifier.padding(BeaconTheme.spacing.Small),
        color = BeaconTheme.colors.TextPrimary,
        style = BeaconTheme.typography.BodyMedium,
    )
}
