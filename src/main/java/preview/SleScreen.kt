package preview

import app.designsystem.theme.BeaconColors
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import Hp.i_2
import feature.onboarding.beacon.StateLambda
import feature.onboarding.beacon.TopAppBarLambda
import screen.ScreenContentLambda

@Composable
fun SleScreen(
    modifier: Modifier,
    vm: SleViewModel = hiltViewModel(),
    onBack: () -> Unit
) {
    val state by i_2.h(vm.uiState)

    // Bound ViewModel method references turn each UI event into a state update.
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
 * Takes the state and one callback per event instead of the ViewModel, so it can be driven without
 * one.
 */
@Composable
private fun MainContent(
    modifier: Modifier,
    state: StateTransform,
    onBack: () -> Unit,
    onTabChange: (SleTab) -> Unit,
    onVideoPlayerStateChange: (SleVideoPlayerState) -> Unit,
    onShowRegistrationChange: (Boolean) -> Unit,
    onJoinConversationChange: (Boolean) -> Unit,
    onJoinConversationIsGatedChange: (Boolean) -> Unit
) {
    // Shared by the floating action button and the screen content
    val showFab = remember { mutableStateOf(false) }
    // Remembered here and handed to the screen content lambda, so its value is kept when the
    // Scaffold slots recompose.
    val contentToggle = remember { mutableStateOf(false) }
    Scaffold(
        topBar = TopAppBarLambda(onBack, 23),
        floatingActionButton = StateLambda(showFab, 2),
        modifier = modifier,
        content = ScreenContentLambda(state, onTabChange, onVideoPlayerStateChange, onShowRegistrationChange, onJoinConversationChange, onJoinConversationIsGatedChange, contentToggle, showFab),
        containerColor = BeaconColors.background
    )
}
