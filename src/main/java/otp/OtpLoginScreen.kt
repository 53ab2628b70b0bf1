/*
 * Renders a back-button scaffold holding a one-field form, where the field (email or code) comes
 * from the view model's current screen state. The view model's form state is collected here and
 * feeds the field value, the button's enabled flag and the error text. Typed text goes to the view
 * model's mutable form state through a FormFieldUpdater. The primary button sends LoginOrSendEvent
 * to the view model, and a Success event on the view model's events flow calls onSuccess.
 */
package otp

import androidx.compose.foundation.text.KeyboardOptions
import designsystem.component.TextField
import app.util5.getErrorMessage
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.hilt.navigation.compose.hiltViewModel
import designsystem.component.Button
import designsystem.icons.Spacing
import kotlinx.coroutines.flow.collectLatest

/**
 * Lays out a title, one capped text field, a primary button and an optional centred secondary
 * link, all stacked in a scrolling column.
 */
@Composable
internal fun OtpForm(
    title: String,
    leadingIcon: Int,
    value: String,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
    maxLength: Int,
    contentDescription: String,
    primaryCta: Int,
    enabled: Boolean,
    onPrimaryClick: () -> Unit,
    secondaryCta: Int? = null,
    onSecondaryClick: (() -> Unit)? = null,
) {
    val focusManager = LocalFocusManager.current
    // Scrolling plus IME padding keep the field and button reachable while the soft keyboard
    // covers part of the screen.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(horizontal = Spacing.mainMargin, vertical = Spacing.small),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.labelMedium,
        )
        // An edit longer than maxLength is dropped whole, not cut. With maxLength 6 and value
        // "123", pasting "1234567" leaves "123" unchanged. Clearing sends "" straight to the
        // callback and never hits the length check.
        TextField(
            value = value,
            onValueChange = { if (it.length <= maxLength) onValueChange(it) },
            onValueClear = { onValueChange("") },
            label = contentDescription,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        )
        // Focus is cleared before the caller's action runs. Whether the button can be pressed
        // depends only on the caller's enabled flag.
        Button(
            text = stringResource(primaryCta),
            onClick = {
                focusManager.clearFocus()
                onPrimaryClick()
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
        )
        // The secondary action is only shown when both its label and handler are given
        if (secondaryCta != null && onSecondaryClick != null) {
            // align overrides the column's Start alignment for this link only.
            Text(
                text = stringResource(secondaryCta),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = onSecondaryClick),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * The view model defaults to the Hilt-provided instance. onBack is wired only to the top bar
 * arrow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OtpLoginScreen(
    modifier: Modifier = Modifier,
    viewModel: OtpLoginViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onSuccess: () -> Unit,
) {

    // The State holder itself, not its value, is passed to OtpLoginFields below.
    val currentScreen = viewModel.currentScreen.collectAsState()

    val formState = viewModel.formState.collectAsState()
    val context = LocalContext.current
    // The message is resolved again on each recomposition. It is null when the form has no error,
    // which hides the error text below.
    val errorText = formState.value.error?.getErrorMessage(context)

    // The Unit key starts collection once, for as long as the screen stays composed. collectLatest
    // cancels handling of an earlier event when a newer one arrives.
    LaunchedEffect(Unit) {
        viewModel.events.collectLatest { event ->
            when (event) {
                Success -> onSuccess()
            }
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurface,
                        )
                    }
                },
            )
        },
    ) {
            // The result is destructured by position, so the order must stay title, primaryCta,
            // field. The field then picks the shown value, the updater, the length cap and the
            // enabled rule.
            innerPadding ->
        val (title, primaryCta, field) = OtpLoginFields(currentScreen)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            OtpForm(
                title = title,
                leadingIcon = field.leadingIcon,
                value = when (field) {
                    Field.Email -> formState.value.email
                    Field.Otp -> formState.value.otp
                },
                onValueChange = when (field) {
                    // Each branch builds an updater for the same field it matched. A new instance
                    // is created on every recomposition.
                    Field.Email -> FormFieldUpdater(
                        viewModel,
                        Field.Email,
                    )

                    Field.Otp -> FormFieldUpdater(viewModel, Field.Otp)
                },
                onDone = { viewModel.handleEvent(LoginOrSendEvent) },
                maxLength = field.maxLength,
                contentDescription = title,
                primaryCta = primaryCta,
                enabled = when (field) {
                    Field.Email -> formState.value.email.isNotEmpty()
                    Field.Otp -> formState.value.otp.length == 6
                },
                onPrimaryClick = { viewModel.handleEvent(LoginOrSendEvent) },
            )
            // Column places this text below the form.
            when (errorText) {
                // No error draws nothing, so the column ends at the form.
                null -> {}
                else -> Text(
                    text = errorText,
                    modifier = Modifier.padding(horizontal = Spacing.mainMargin),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}
