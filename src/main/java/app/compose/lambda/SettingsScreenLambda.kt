package app.compose.lambda

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Scaffold body of the settings screen: a top-centered box that hands taps to the
 * focus manager's gesture handler and shows the settings list.
 */
class SettingsScreenLambda(
    val focusManager: FocusManager,
    val isSignedInState: State<Boolean>,
    val userNameState: State<String>,
    val viewModel: SettingsViewModel,
    val optionsEnabledState: State<Boolean>,
    val showHeader: Boolean,
    val onNavigate: (String) -> Unit,
    val listState: LazyListState
) : @Composable (PaddingValues) -> Unit {
    /**
     * Reading the three State values here makes this body recompose whenever sign-in, user name or
     * options enablement change.
     */
    @Composable
    override fun invoke(padding: PaddingValues) {
        // A tap outside a text field clears the focus; the handler restarts only when the focus
        // manager instance changes.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(padding)
                    .pointerInput(focusManager) { detectTapGestures { focusManager.clearFocus() } },
            contentAlignment = Alignment.TopCenter
        ) {
            // showHeader is passed on as showBannerAd, and logout runs in the view model's scope.
            SettingsContent(
                isSignedIn = isSignedInState.value,
                userName = userNameState.value,
                onLogout = { viewModel.viewModelScope.launch { viewModel.logout {} } },
                enableUserOptions = optionsEnabledState.value,
                showBannerAd = showHeader,
                onNavigate = onNavigate,
                listState = listState
            )
        }
    }
}
