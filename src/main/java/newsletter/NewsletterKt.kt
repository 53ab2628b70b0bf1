/*
 * Builds the newsletter block of the settings screen: a header, a merged headline and body, an
 * email form and a button that opens all newsletters, followed by a thanks dialog.
 * NewsletterSection reads the view model's state flow. It sends form submits, the all-newsletters
 * tap and dialog dismissal back to NewsletterViewModel, so these composables keep no state of
 * their own. The test tags on each element are the handles UI tests use to find them.
 */
package newsletter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.component.SettingsButton
import app.ui.component.SettingsHeader
import app.ui.components.AlertDialog
import androidx.compose.runtime.collectAsState
import app.ui.form.TextInputForm
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import window.rememberWindowInfo

/**
 * Shows the headline above the body text, spaced by xSmall and aligned to the start.
 */
@Composable
internal fun NewsletterDescription(modifier: Modifier = Modifier) {
    Column(
        modifier
            .semantics(mergeDescendants = true) {
            },
        verticalArrangement = Arrangement.spacedBy(Spacing.xSmall),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.testTag("settings_newsletter_headline"),
            color = AppColors.textPrimary,
            text = stringResource(id = R.string.settings_newsletter_headline),
            style = MaterialTheme.typography.titleSmall,
        )
        Text(
            modifier = Modifier.testTag("settings_newsletter_body_text"),
            color = AppColors.textSecondary,
            text = stringResource(id = R.string.settings_newsletter_body_text),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Takes the view model from Hilt by default, and callers can pass their own instance instead.
 */
@Composable
fun NewsletterSection(
    modifier: Modifier = Modifier,
    viewModel: NewsletterViewModel = hiltViewModel()
) {
    val windowSizeClass = rememberWindowInfo()

    // Despite its name this holds the compact-height Boolean, which is passed unchanged to
    // TextInputForm as screenHeight.
    val screenHeight = windowSizeClass.isCompactHeight
    // collectAsState recomposes this function for each new Variant. That is what flips
    // showThanksDialog when SaveEmailJob or dismissThanksDialog writes the flow.
    val state by viewModel.state.collectAsState()
    // Only SecondaryVariant shows the thanks dialog. SaveEmailJob sets it, and dismissThanksDialog
    // resets it to PrimaryVariant.
    val showThanksDialog = state is SecondaryVariant

    // The context is read during composition because the click lambda cannot read LocalContext
    // itself. openAllNewsletters needs it to start the view activity.
    val context = LocalContext.current

    Column(
        modifier.testTag("settings_newsletter_section"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsHeader(
            modifier = Modifier.padding(bottom = Spacing.xLarge),
            headerText = stringResource(id = R.string.settings_newsletter_header_text),
            headerDrawable = R.drawable.settings_ic_settings_newsletter_24,
            headerTextTestTag = "settings_newsletter_header",
            headerDrawableTestTag = "settings_newsletter_header_icon",
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.medium),
            horizontalAlignment = Alignment.Start
        ) {
            NewsletterDescription()

            TextInputForm(
                inputPlaceholder = stringResource(id = R.string.newsletter_signup_placeholder),
                submitButtonText = stringResource(id = R.string.newsletter_signup_button),
                accessibilityDescription = stringResource(id = R.string.newsletter_signup_title),
                onUpdateInput = { },
                onSubmit = viewModel::subscribeToNewsletter,
                screenHeight = screenHeight,
                inputAccessibilityTag = "settings_newsletter_email_text_field",
                inputLabelAccessibilityTag = "settings_newsletter_email_label",
                buttonAccessibilityTag = "settings_newsletter_email_subscribe_button",
                errorAccessibilityTag = "settings_newsletter_email_error",
                textFieldSemantic = "Enter your email address to subscribe to newsletter from settings",
                buttonSemantic = "to newsletter with entered email address from settings",
            )
        }

        // Opens the all-newsletters link through the view model. If no app links load, the tap
        // does nothing.
        SettingsButton(
            modifier = Modifier.padding(top = Spacing.componentGap),
            title = stringResource(id = R.string.settings_newsletter_all_newsletters_link_text),
            onClick = {
                viewModel.openAllNewsletters(context)
            },
            titleAccessibilityTag = "settings_newsletter_all_newsletters_button",
            iconAccessibilityTag = "settings_newsletter_all_newsletters_button_icon"
        )
    }

    // The dialog sits outside the Column, so the layout never changes. Whether it shows depends
    // only on showThanksDialog, and dismissing or tapping the button returns the state to
    // PrimaryVariant.
    AlertDialog(
        showDialog = showThanksDialog,
        isDismissible = true,
        dialogButtonText = stringResource(id = R.string.savings_hub_got_it_button_text),
        dialogTitle = stringResource(id = R.string.settings_newsletter_thanks_message),
        onClick = { viewModel.dismissThanksDialog() },
        bodyText = stringResource(id = R.string.settings_newsletter_thanks_for_signing_up),
    )
}
