/*
 * Shows a modal sheet. Its radio rows pick one SleLivePlayerState, and its three switches toggle
 * the registration and conversation flags. The sheet holds no state of its own: each control shows
 * the value passed in and reports a change through its callback. The caller must feed the new
 * value back before the control moves.
 */
package sle.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme
import preview.SleLivePlayerState

/** The live event's control sheet: sets the player's state and the conversation and registration flags. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetSleControl(
    livePlayerState: SleLivePlayerState,
    showRegistration: Boolean,
    joinConversation: Boolean,
    joinConversationIsGated: Boolean,
    onDismiss: () -> Unit,
    onVideoPlayerStateChange: (SleLivePlayerState) -> Unit,
    onShowRegistrationChange: (Boolean) -> Unit,
    onJoinConversationChange: (Boolean) -> Unit,
    onJoinConversationIsGatedChange: (Boolean) -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(BeaconTheme.spacing.medium)) {
            // Each enum entry gets one row, in declaration order (NotStarted, Live, Ended). The
            // whole row is selectable, so a tap anywhere on it reports that state.
            SleLivePlayerState.entries.forEach { state ->
                Row(
                    Modifier.selectable(livePlayerState == state) { onVideoPlayerStateChange(state) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The radio button has a null click handler, so taps go only through the row's
                    // selectable and are not handled twice.
                    RadioButton(livePlayerState == state, null)
                    Text(state.name)
                }
            }
            SwitchRow("Show registration", showRegistration, onShowRegistrationChange)
            SwitchRow("Join conversation", joinConversation, onJoinConversationChange)
            SwitchRow("Join conversation is gated", joinConversationIsGated, onJoinConversationIsGatedChange)
        }
    }
}

@Composable
private fun SwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Switch(checked, onCheckedChange)
        Text(label)
    }
}
