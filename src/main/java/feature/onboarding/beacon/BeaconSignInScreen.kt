/*
 * Shows the sign-in screen and turns view-model events into navigation. The UI state and redirect
 * URL are read as Compose state. The event flow is collected once, and sign-in events are mapped
 * to route strings for onNavigate, while button clicks go straight to view-model methods.
 */
package feature.onboarding.beacon

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.playersheet.BeaconInitialBase
import app.designsystem.theme.BeaconTheme
import app.common.SignInBackground
import kotlinx.coroutines.flow.collectLatest

@Composable
fun BeaconSignInScreen(
    onNavigate: (String) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: FlipCardUpdate = hiltViewModel()
) {
    val spacing = BeaconTheme.spacing
    val uiState by viewModel.uiState.collectAsState()
    val redirectUrlState by viewModel.redirectUrl.collectAsState()

    // With the Unit key, collection starts once when the screen enters composition, is not
    // restarted on recomposition, and is cancelled when the screen leaves. collectLatest cancels
    // any handler still running when a newer event arrives.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collectLatest { event ->

            Logger.i(LogCategory.Auth, "Receive Event : $event")

            // OnBoardingSignedIn goes to the restore route and GoToOnBoarding goes to the
            // onboarding route. Any other event only logs a warning and does not navigate.
            when (event) {
                is FlipCardUpdateEvent.OnBoardingSignedIn -> {
                    onNavigate.invoke(ROOT_RESTORE_ROUTE)
                }
                is FlipCardUpdateEvent.GoToOnBoarding -> {
                    onNavigate.invoke(ROOT_ONBOARDING_ROUTE)
                }
                else -> {
                    Logger.w(LogCategory.Auth, "No Event Match!")
                }
            }
        }
    }


    BeaconInitialBase(
        modifier = modifier,
        backgroundContent = { SignInBackground() },
        headerContent = { ScreenHeaderContent(uiState) }
    ) {

        ScreenContent(
            movePadding = spacing.contentOffset,
            spaceBetween = spacing.contentGap,
            uiState = uiState,
            isRedirectUrlAvailable = redirectUrlState?.url != null,
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick,
            onLoginButtonClick = viewModel::startYoutubeSignIn,
            onSignInWithGoogle = viewModel::requestSignInGoogle
        )
    }
}
