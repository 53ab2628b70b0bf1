/*
 * Collects the view model's state with lifecycle awareness and passes it, with the view model's
 * update functions, to a Scaffold layout. That layout shows a spinner until the state is a
 * success, then the event content, and a settings button toggles a control sheet. The sheet reads
 * the current player and detail flags and sends changes back through the callbacks, and the view
 * model's new state flows back into this screen.
 */
package preview

import app.designsystem.theme.BeaconColors
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import sle.component.BottomSheetSleControl
import sle.component.SleHeader

/**
 * hiltViewModel takes the view model from the current ViewModelStoreOwner, so it outlives
 * recomposition.
 */
@Composable
fun SleScreen(
    modifier: Modifier,
    vm: SleViewModel = hiltViewModel(),
    onBack: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and the view model keeps its
    // upstream for 5 seconds after that.
    val state by vm.uiState.collectAsStateWithLifecycle()

    MainContent(
        onBack = onBack,
        modifier = modifier,
        state = state,
        onTabChange = vm::onTabChange,
        onVideoPlayerStateChange = vm::updateVideoPlayerState,
        onShowRegistrationChange = vm::updateShowRegistration,
        onJoinConversationChange = vm::updateJoinConversation,
        onJoinConversationIsGatedChange = vm::updateJoinConversationIsGated
    )
}

/**
 * Only a success state renders content; any other value shows the spinner.
 */
@Composable
private fun MainContent(
    modifier: Modifier,
    state: StateTransform,
    onBack: () -> Unit,
    onTabChange: (SleTab) -> Unit,
    onVideoPlayerStateChange: (SleLivePlayerState) -> Unit,
    onShowRegistrationChange: (Boolean) -> Unit,
    onJoinConversationChange: (Boolean) -> Unit,
    onJoinConversationIsGatedChange: (Boolean) -> Unit
) {
    // Shared by the floating action button and the screen content
    val showFab = remember { mutableStateOf(false) }
    // The conversation dialog's flag, remembered here so it outlives the Scaffold slots' recomposition; the preview
    // opens no comments, so nothing sets it yet.
    val contentToggle = remember { mutableStateOf(false) }
    Scaffold(
        topBar = { SleHeader(onClose = onBack) },
        floatingActionButton = {
            FloatingActionButton(onClick = { showFab.value = !showFab.value }) { Icon(Icons.Filled.Settings, null) }
        },
        modifier = modifier,
        content = { padding ->
            // A spinner while loading; loaded, the event with the control sheet while the button has it open. The
            // preview has no comments to open from the conversation button.
            when (val uiState = state) {
                is SleUiStateSuccess -> {
                    // The Scaffold padding keeps the content clear of the header bar.
                    SleContent(Modifier.padding(padding).fillMaxSize(), uiState, onTabChange, {})
                    // Null details still allow the sheet to open; each of its flags then reads
                    // false, though the content above draws nothing.
                    val details = uiState.details
                    // The button flips this flag and the sheet's dismiss callback clears it, so
                    // the sheet is composed only while open.
                    if (showFab.value) {
                        BottomSheetSleControl(
                            uiState.livePlayerState,
                            details?.showRegistration ?: false,
                            details?.isCurrentJoinedInConversation ?: false,
                            details?.isGated ?: false,
                            { showFab.value = false },
                            onVideoPlayerStateChange,
                            onShowRegistrationChange,
                            onJoinConversationChange,
                            onJoinConversationIsGatedChange,
                        )
                    }
                }
                else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        },
        containerColor = BeaconColors.background
    )
}
