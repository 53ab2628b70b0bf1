/*
 * Builds the account-creation step of onboarding in Jetpack Compose. A stateful entry point reads
 * the form values from a ProfileViewModel and wires its update methods into a stateless screen.
 * That entry point also calls onAccountCreated every time the view model's eventFlow emits. The
 * stateless screen puts a header and form in a scrolling area above a Continue button that stays
 * outside the scroll. The button hands the current first name, last name, birth year and password
 * to onContinue. The form shows the email row, three inputs and a password field, and it reveals
 * the password rules only while that field has focus.
 */
package feature.onboarding.beacon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R
import app.designsystem.theme.BeaconTheme
import app.rating.FormState
import app.ui.button.BeaconPrimaryButton
import app.ui.form.BeaconPasswordField
import app.ui.form.BeaconPasswordRules
import app.ui.form.BeaconTextField
import app.ui.form.BeaconYearField
import app.ui.form.Tooltip
import app.ui.header.BeaconHeader
import onboarding.beacon.components.BeaconOnboardingEmailRow

/**
 * Stateful overload that connects the view model to the stateless screen and turns each eventFlow
 * emission into a call to onAccountCreated.
 */
@Composable
fun BeaconCreateAccountScreen(
    onEditEmail: () -> Unit,
    onAccountCreated: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel
) {
    // The effect below keeps running across recompositions, so it reads the lambda through
    // rememberUpdatedState. That way it always calls the newest onAccountCreated the caller
    // passed, without restarting the collection.
    val currentOnAccountCreated by rememberUpdatedState(onAccountCreated)
    // Keyed on Unit, collection starts once when the screen enters composition and is cancelled
    // when it leaves. Every emission triggers the callback whatever its value.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { currentOnAccountCreated() }
    }

    // The named arguments select the stateless overload. Values are read from the view model here,
    // and each edit is sent back through a method reference.
    BeaconCreateAccountScreen(
        email = viewModel.email,
        onEditEmail = onEditEmail,
        firstName = viewModel.firstName,
        onFirstNameChange = viewModel::updateFirstName,
        lastName = viewModel.lastName,
        onLastNameChange = viewModel::updateLastName,
        birthYear = viewModel.birthYear,
        onBirthYearChange = viewModel::updateBirthYear,
        formState = viewModel.formState,
        password = viewModel.passwordText,
        onPasswordChange = viewModel::updatePassword,
        onContinue = viewModel::onContinue,
        modifier = modifier
    )
}

/**
 * Stateless overload. Everything it draws and every action it takes comes from its parameters.
 */
@Composable
fun BeaconCreateAccountScreen(
    email: String,
    onEditEmail: () -> Unit,
    firstName: String,
    onFirstNameChange: (String) -> Unit,
    lastName: String,
    onLastNameChange: (String) -> Unit,
    birthYear: String,
    onBirthYearChange: (String) -> Unit,
    formState: FormState?,
    password: String,
    onPasswordChange: (String) -> Unit,
    onContinue: (String, String, String, String) -> Unit,
    modifier: Modifier
) {
    val spacing = BeaconTheme.spacing
    // The inner column gets weight(1f), so it takes all the height the button box leaves. The
    // button therefore sits at the bottom while the header and form scroll above it. The inner
    // column pads for the keyboard, the status bar and only the horizontal navigation-bar insets.
    // The bottom navigation-bar inset is applied to the button box instead, so it is not added
    // twice.
    Column(
        modifier = modifier
            .background(BeaconTheme.colors.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Scrollable content area — CTA pinned below
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .imePadding()
                .windowInsetsPadding(
                    WindowInsets.statusBars.add(
                        WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal)
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        // Padding here is larger on top and at the sides, with a medium gap before the form.
        BeaconHeader(
            title = stringResource(R.string.onboarding_create_account_title),
            modifier = Modifier.padding(
                start = spacing.large,
                top = spacing.large,
                end = spacing.large,
                bottom = spacing.medium
            ),
            titleTestTag = "beacon-onboarding-create-account-title-id",
            subtitle = stringResource(R.string.onboarding_create_account_subtitle),
            subtitleTestTag = "beacon-onboarding-create-account-subtitle-id"
        )

        // Only horizontal padding is set here, because the form's own spacers provide the vertical
        // gaps.
        CreateAccountForm(
            email = email,
            firstName = firstName,
            onFirstNameChange = onFirstNameChange,
            lastName = lastName,
            onLastNameChange = onLastNameChange,
            birthYear = birthYear,
            onBirthYearChange = onBirthYearChange,
            formState = formState,
            password = password,
            onPasswordChange = onPasswordChange,
            onEditEmail = onEditEmail,
            modifier = Modifier.padding(
                horizontal = spacing.large
            )
        )
        } // end scrollable column

        // CTA pinned to bottom (does not scroll)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(BeaconTheme.colors.surface)
                .navigationBarsPadding()
                .padding(
                    horizontal = spacing.large,
                    vertical = spacing.small
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The lambda captures the parameters of the current composition, so a click sends the
            // latest values. The arguments go in the order first name, last name, birth year,
            // password. Email is not passed.
            BeaconPrimaryButton(
                text = stringResource(R.string.onboarding_continue_button),
                onClick = { onContinue(firstName, lastName, birthYear, password) }
            )
        }
    }
}

/**
 * Lays out the input fields in a fixed order with spacers between them. It holds one piece of
 * local state: whether the password field is focused.
 */
@Composable
fun CreateAccountForm(
    email: String,
    firstName: String,
    onFirstNameChange: (String) -> Unit,
    lastName: String,
    onLastNameChange: (String) -> Unit,
    birthYear: String,
    onBirthYearChange: (String) -> Unit,
    formState: FormState?,
    password: String,
    onPasswordChange: (String) -> Unit,
    onEditEmail: () -> Unit,
    modifier: Modifier
) {
    val spacing = BeaconTheme.spacing
    // Tracks whether the password field is focused; the rule list below it
    // is shown only then.
    var passwordFocused by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Email is shown read-only here, and changing it goes through onEditEmail.
        BeaconOnboardingEmailRow(email = email, onEditClick = onEditEmail)
        Spacer(modifier = Modifier.height(spacing.medium))
        // The placeholder values are literal strings passed as they are, not string resources.
        BeaconTextField(
            value = firstName,
            onValueChange = onFirstNameChange,
            label = stringResource(R.string.onboarding_first_name_label),
            placeholder = "create_account_first_name",
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(spacing.small))
        BeaconTextField(
            value = lastName,
            onValueChange = onLastNameChange,
            label = stringResource(R.string.onboarding_surname_label),
            placeholder = "create_account_last_name",
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(spacing.small))
        // supportingText is null whenever formState is null. Otherwise it shows formState's
        // validationMessage result under the year field.
        BeaconYearField(
            value = birthYear,
            onValueChange = onBirthYearChange,
            label = stringResource(R.string.onboarding_birth_year_label),
            placeholder = "create_account_birth_year",
            modifier = Modifier.fillMaxWidth(),
            supportingText = formState?.validationMessage(),
            tooltip = Tooltip(
                text = stringResource(R.string.onboarding_birth_year_hint_title),
                content = stringResource(R.string.onboarding_birth_year_hint_body)
            )
        )
        Spacer(modifier = Modifier.height(spacing.small))
        // onFocusEvent fires on every focus change and copies isFocused into passwordFocused.
        // Because the flag is created with rememberSaveable, it also survives configuration
        // changes.
        BeaconPasswordField(
            value = password,
            onValueChange = onPasswordChange,
            label = stringResource(R.string.onboarding_password_label),
            placeholder = "create_account_password",
            modifier = Modifier
                .fillMaxWidth()
                .onFocusEvent { passwordFocused = it.isFocused }
        )
        // When focus leaves the password field, the flag turns false and the spacer and rule list
        // are dropped from the layout.
        if (passwordFocused) {
            Spacer(modifier = Modifier.height(spacing.small))
            BeaconPasswordRules(
                modifier = Modifier.testTag("beacon-onboarding-password-rules-id")
            )
        }
        // This trailing gap leaves room at the end of the scroll area before the pinned button.
        Spacer(modifier = Modifier.height(spacing.large))
    }
}
