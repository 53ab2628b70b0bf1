/*
 * Builds the welcome-back password step: a header, a vertically centred form and a Continue
 * footer. Typing writes the password into the view model's _errorState. Continue launches
 * SignInSuspend in viewModelScope with the email and the password from errorFlow. The field and
 * the button are enabled only while uiState is Idle.
 */
package feature.onboarding.beacon

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import app.R
import app.designsystem.theme.BeaconSpacing
import app.designsystem.theme.BeaconTheme
import app.ui.button.BeaconPrimaryButton
import app.ui.form.BeaconPasswordField
import app.ui.header.BeaconHeader
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import onboarding.beacon.components.BeaconOnboardingEmailRow

/** The welcome-back step's header. */
internal object WelcomeBackComposables {
  /**
   * Held as a composable lambda value, so it can be handed to a slot parameter as is; the test tag
   * lets UI tests find the title.
   */
  val title: @Composable () -> Unit = {
    BeaconHeader(stringResource(R.string.beacon_onboarding_welcome_back_title),
        titleTestTag = "beacon-onboarding-welcome-back-title-id")
  }
}

/** Continue signs [email] in with the typed password; the outcome reaches the view model's flows. */
@Composable
internal fun WelcomeBackFooter(viewModel: WelcomeBackViewModel, email: String, uiState: WelcomeBackUiState) {
  // Remembered per view model and email. The password is read from errorFlow only when the click
  // runs, so the lambda need not be rebuilt on each keystroke.
  val onClick = remember(viewModel, email) {
    { viewModel.viewModelScope.launch(block = SignInSuspend(viewModel, email, viewModel.errorFlow.value.password)); Unit }
  }
  BeaconPrimaryButton(stringResource(R.string.onboarding_continue_button), onClick,
      Modifier.fillMaxWidth().padding(BeaconTheme.spacing.contentPadding), enabled = uiState == WelcomeBackUiState.Idle)
}

/**
 * The email with its edit action, the password field (typing clears a shown error) and the forgot-password link,
 * centred vertically.
 */
@Composable
internal fun ColumnScope.WelcomeBackForm(email: String, onEditEmail: () -> Unit, spacing: BeaconSpacing,
    viewModel: WelcomeBackViewModel, errorState: WelcomeBackFormState, onNavigate: (String) -> Unit,
    uiState: WelcomeBackUiState) {
  val padding = Modifier.padding(horizontal = spacing.contentPadding)
  // With the weighted spacer at the end, this splits the free height equally above and below the
  // form.
  Spacer(Modifier.weight(1f))
  BeaconOnboardingEmailRow(email, onEditEmail, padding)
  Spacer(Modifier.height(spacing.sectionGap))
  BeaconPasswordField(errorState.password, { password ->
    viewModel._errorState.update { it.copy(password = password) }
    // Tests the composed errorState, so a shown error clears on the first keystroke and no state
    // write happens when none is shown; any non-null error shows the same generic message.
    if (errorState.error != null) viewModel._errorState.update { it.copy(error = null) }
  }, stringResource(R.string.onboarding_password_label), "welcome_back_password", Modifier.fillMaxWidth().then(padding),
      errorState.error?.let { stringResource(R.string.error_generic_common_message) },
      enabled = uiState == WelcomeBackUiState.Idle)
  Spacer(Modifier.height(spacing.itemGap))
  ForgotPasswordLink(padding) { onNavigate(email) }
  Spacer(Modifier.weight(1f))
}
