/*
 * Builds a themed onboarding screen with a heading, three third-party sign-in buttons and a
 * five-field form that is checked as the user types. BeaconOnboardingUIComponents sets the theme
 * and the vertical layout, then hands the form to FieldSamples. FieldSamples owns each field's
 * text as remembered state. On every recomposition it derives an email, a password and a
 * birth-year error from that state and passes each one to its field, so an error appears or clears
 * as soon as the text changes. SectionLabel is a separate heading helper styled from the same
 * theme.
 */
@file:JvmName("BeaconOnboardingUIComponentsKt")

package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconTheme
import app.rating.AgeRatingParser
import app.rating.EmailValidator
import app.ui.form.BeaconPasswordField
import app.ui.form.BeaconTextField
import app.ui.form.BeaconYearField
import app.ui.form.KeyboardPresets
import app.ui.form.Tooltip

@Composable
fun BeaconOnboardingUIComponents() {
  BeaconTheme {
    Column(
      modifier = Modifier
        .background(AppColors.Background)
        .padding(horizontal = 20.dp, vertical = 16.dp),
      verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
      Text("Onboarding", style = BeaconTheme.typography.headingMdSemiBoldSansSerif, color = BeaconColorPalette.TextPrimary)
      // The click handlers are empty, so these buttons render but do nothing when tapped.
      AuthProviderButton(provider = AuthProvider.Facebook, onClick = {})
      AuthProviderButton(provider = AuthProvider.Google, onClick = {})
      AuthProviderButton(provider = AuthProvider.Apple, onClick = {})
      FieldSamples()
    }
  }
}

@Composable
fun FieldSamples() {
  val s = BeaconTheme.spacing
  // Each remember keeps its text across recompositions. Each field's onValueChange below writes
  // back into its state, which recomposes this function and re-runs all three validations.
  var firstName by remember { mutableStateOf("") }
  var lastName by remember { mutableStateOf("") }
  var email by remember { mutableStateOf("") }
  var password by remember { mutableStateOf("") }
  var age by remember { mutableStateOf("") }

  // An empty email gives no error, so an untouched field is not flagged. Otherwise the
  // invalid-email string is shown only when EmailValidator.matchesPattern rejects the text.
  val emailError = when {
    email.isEmpty() -> null
    EmailValidator.matchesPattern(email) -> null
    else -> stringResource(StringRes.InvalidEmail)
  }

  // Valid: at least 12 characters, a letter and a digit, and not containing "password".
  val passwordError = when {
    // Like the email check, an empty password gives no error.
    password.isEmpty() -> null
    // For example, "abcdef123456" passes with 12 characters, letters and digits. "Password1234"
    // fails because the search for "password" ignores case, and "abc123" fails on length alone.
    password.length >= 12 &&
      password.any { it.isLetter() } &&
      password.any { it.isDigit() } &&
      !password.contains("password", ignoreCase = true) -> null
    else -> stringResource(StringRes.InvalidPassword)
  }

  // A null rating from AgeRatingParser.ratingFor means no error is shown. Any rating it returns
  // supplies its own validationMessage, so the parser, not this function, decides the wording.
  val ageError = when (val rating = AgeRatingParser.ratingFor(age)) {
    null -> null
    else -> rating.validationMessage
  }

  Column(
    verticalArrangement = Arrangement.spacedBy(s.fieldGap),
    horizontalAlignment = Alignment.Start,
  ) {
    BeaconTextField(
      value = firstName,
      onValueChange = { firstName = it },
      label = stringResource(StringRes.FirstName),
      placeholder = "first_name",
      keyboardOptions = KeyboardPresets.wordsOptions,
    )
    BeaconTextField(
      value = lastName,
      onValueChange = { lastName = it },
      label = stringResource(StringRes.LastName),
      placeholder = "last_name",
      keyboardOptions = KeyboardPresets.wordsOptions,
    )
    BeaconTextField(
      value = email,
      onValueChange = { email = it },
      label = stringResource(StringRes.Email),
      placeholder = "email",
      errorText = emailError,
      keyboardOptions = KeyboardPresets.emailOptions,
    )
    BeaconPasswordField(
      value = password,
      onValueChange = { password = it },
      label = stringResource(StringRes.Password),
      placeholder = "password",
      errorText = passwordError,
    )
    // The birth-year field writes into the age state that feeds ageError above. Its tooltip texts
    // are resolved here because stringResource can only be read during composition.
    BeaconYearField(
      value = age,
      onValueChange = { age = it },
      label = stringResource(StringRes.BirthYearLabel),
      placeholder = "birth_year",
      errorText = ageError,
      tooltip = Tooltip(
        message = stringResource(StringRes.BirthYearTooltip),
        contentDescription = stringResource(StringRes.BirthYearTooltipAccessibility),
      ),
    )
  }
}

/**
 * Draws heading text in the theme's small bold style, with the theme's labelGap as space below it.
 */
@Composable
fun SectionLabel(text: String) {
  val s = BeaconTheme.spacing
  val typography = BeaconTheme.typography
  Text(
    text = text,
    style = typography.headingSmBoldSansSerif,
    color = BeaconColorPalette.TextPrimary,
    modifier = Modifier.padding(bottom = s.labelGap),
  )
}
