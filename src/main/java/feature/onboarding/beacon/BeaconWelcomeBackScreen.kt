/*
 * Builds the welcome-back screen. It turns the view model's UI and error flows into Compose state
 * and starts a coroutine that forwards login events to onLogIn. It then hands the footer and form
 * content to BeaconInitialBase.
 */
package feature.onboarding.beacon

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import androidx.hilt.navigation.compose.hiltViewModel
import app.designsystem.theme.BeaconTheme
import app.R
import app.playersheet.BeaconInitialBase

@Composable
internal fun BeaconWelcomeBackScreen(email: String, onEditEmail: () -> Unit,
    onLogIn: () -> Unit, onNavigate: (String) -> Unit,
    modifier: Modifier = Modifier, viewModel: WelcomeBackViewModel = hiltViewModel()) {
  val spacing = BeaconTheme.spacing
  val uiState by viewModel.uiStateFlow.collectAsState()
  val errorState by viewModel.errorFlow.collectAsState()
  // Remembered per view model and onLogIn pair, so recomposition does not build a new collector
  // each time.
  val collectEvents = remember(viewModel, onLogIn) { FlowCollectSuspend(viewModel, onLogIn) }
  // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
  // when it leaves.
  LaunchedEffect(Unit, collectEvents)
  BeaconInitialBase(modifier, WelcomeBackComposables.title, {
    WelcomeBackFooter(viewModel, email, uiState)
  }, {
    WelcomeBackForm(email, onEditEmail, spacing, viewModel, errorState, onNavigate, uiState)
  })
}

@Composable
internal fun ForgotPasswordLink(modifier: Modifier, onNavigate: () -> Unit) {
  // Role.Button tells accessibility services that this underlined text acts as a button.
  Text(stringResource(R.string.forgot_password),
      modifier.clickable(role = Role.Button, onClick = onNavigate),
      color = BeaconTheme.colors.linkDefault,
      style = BeaconTheme.typography.link.copy(textDecoration = TextDecoration.Underline))
}
