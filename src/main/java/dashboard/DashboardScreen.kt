/*
 * Builds the account dashboard from the view model's state, which is collected with lifecycle
 * awareness. Errors are gathered into local state by a collector launched once per view model. Any
 * stored error opens a bottom sheet whose retry clears the error and asks the view model to retry.
 * ScreenContent picks between the signed-in view, the sign-in prompt and a loading indicator.
 */
package dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.designsystem.theme.BeaconTheme
import app.profile2.ErrorContentP
import app.profile2.LoadingContent
import designsystem.component.Button
import designsystem.icons.Spacing
import identity.User

/**
 * The account dashboard: the signed-in user and their subscription, or a sign-in prompt when
 * signed out. Pulling refreshes the user; a session error shows in a sheet with a retry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    modifier: Modifier = Modifier,
    onProfileClick: () -> Unit,
    onSignInClick: () -> Unit,
    onBack: () -> Unit,
    viewModel: UserViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle pauses collection while the screen is below STARTED and picks up
    // the latest value when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Null hides the error sheet and a Throwable shows it. remember keeps it across recompositions
    // but not across configuration changes.
    val errorState = remember { mutableStateOf<Throwable?>(null) }
    // Keyed on viewModel, so the collector restarts only for a different view model and is
    // cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) { ErrorFlowCollector(viewModel, errorState)() }

    BeaconTheme.ProvideBeaconTheme {
        // isRefreshing is true only for a Success whose isLoading is set, so IdleState and the
        // event states pass false. The content call's result is applied to the scaffold padding.
        Scaffold(
            modifier = modifier,
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.dashboard_title)) },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back))
                        }
                    },
                )
            },
        ) { padding ->
            // Signing out is done on the profile screen, which the signed-in content opens.
            DashboardContent(
                isRefreshing = (uiState as? ScreenState.Success)?.isLoading == true,
                onRefresh = viewModel::retry,
                uiState = uiState,
                onSignIn = onSignInClick,
                onSignOut = onProfileClick,
            )(padding)
        }
        // Dismissing the sheet only clears the error, without retrying.
        errorState.value?.let { error ->
            ModalBottomSheet(onDismissRequest = { errorState.value = null }) {
                // Falls back to the dashboard_error string when the throwable has no message.
                // Retry hides the sheet before it calls the view model.
                ErrorContentP(error.message ?: stringResource(R.string.dashboard_error), onRetry = {
                    errorState.value = null
                    viewModel.retry()
                })
            }
        }
    }
}

/** The user when loaded (a signed-out prompt when there is none), a progress indicator before. */
@Composable
fun ScreenContent(uiState: ScreenState, onRequestGoogleSignIn: () -> Unit, onSignOut: () -> Unit) {
    // Branch order matters: the first branch needs a user, so a Success with a null user falls
    // through to the sign-in prompt. IdleState, UserShown and ShowErrorSheet all show loading.
    when {
        uiState is ScreenState.Success && uiState.user != null -> DashboardContent(uiState.user, uiState.isLoading, onSignOut)
        uiState is ScreenState.Success -> FreeUserContent(onRequestGoogleSignIn)
        else -> LoadingContent()
    }
}

/** The signed-in user's name, email and subscription, and the way to their profile. */
@Composable
fun DashboardContent(user: User, isLoading: Boolean, onProfileClick: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = Spacing.mainMargin),
        verticalArrangement = Arrangement.spacedBy(Spacing.xSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(user.firstName + " " + user.lastName, style = BeaconTheme.typography.sectionHeader)
        Text(user.email, style = BeaconTheme.typography.body)
        // The subscription line shows one of two strings, chosen by hasActiveSubscription.
        Text(
            stringResource(if (user.hasActiveSubscription()) R.string.account_success_button else R.string.no_subscription_header),
            style = BeaconTheme.typography.body,
        )
        // While a refresh runs the button is disabled and ignores taps.
        Button(text = stringResource(R.string.dashboard_profile), onClick = onProfileClick, enabled = !isLoading)
    }
}

/** A signed-out user: the prompt to sign in. */
@Composable
fun FreeUserContent(onSignInClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.dashboard_signed_out), style = BeaconTheme.typography.body)
        // Sign-in is left entirely to the caller's onSignInClick.
        Button(text = stringResource(R.string.action_sign_in), onClick = onSignInClick)
    }
}
