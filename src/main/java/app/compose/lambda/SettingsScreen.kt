package app.compose.lambda

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.map

/**
 * The settings tab: the TV provider account, then the notification and legal sections. A row that
 * leads elsewhere hands its route to [onEvent].
 */
@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    viewModel: SettingsViewModel = hiltViewModel(),
    onEvent: (String) -> Unit,
) {
    val isSignedIn = viewModel.sessionRepository.signedIn.collectAsState()
    val providerName = remember(viewModel) { viewModel.sessionRepository.getProviderInfo().map { it.name } }.collectAsState("")
    // The debug item shows in a debug build, or once the about section's debug options are turned on.
    val debugBuild = remember(viewModel) {
        viewModel.debugRepository.preferenceStore.observeBoolean("IS_DEBUG_OPTIONS_ENABLED").map { it || viewModel.appConfig.isDebugBuild() }
    }.collectAsState(viewModel.appConfig.isDebugBuild())
    val body = SettingsScreenLambda(LocalFocusManager.current, isSignedIn, providerName, viewModel, debugBuild, false, onEvent, rememberLazyListState())
    Scaffold(modifier = modifier, content = { body(it) })
}

/** The settings list; the account row offers sign-out when [isSignedIn]. */
@Composable
fun SettingsContent(
    isSignedIn: Boolean,
    userName: String,
    onLogout: () -> Unit,
    enableUserOptions: Boolean,
    showBannerAd: Boolean,
    onNavigate: (String) -> Unit,
    listState: LazyListState,
) {
    LazyColumn(state = listState, content = SettingsContentLambda(showBannerAd, enableUserOptions, isSignedIn, userName, onNavigate, onLogout))
}
