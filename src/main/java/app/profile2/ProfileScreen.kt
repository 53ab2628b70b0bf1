/*
 * Renders the profile screen from the view model's UI state: the user's name, email, verification
 * status, subscription summary and cards, and a sign-out button that calls the view model.
 * Sign-out outcomes come back separately as events, which ProfileScreenEffect hands to
 * ShowErrorToast to run onSuccess or show a toast. Subscription fields that are empty, missing or
 * unparsable show the unknown string. With no subscriptions, an upsell card takes their place.
 */
package app.profile2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.designsystem.theme.BeaconTheme
import designsystem.icons.Spacing
import app.subscription.Subscription
import app.util5.getErrorMessage
import designsystem.component.Button
import identity.User
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows the profile for AuthSuccess, an error view for Error, and a loading view for every other
 * state. One-off events are collected separately in an effect.
 */
@Composable
fun ProfileScreen(
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel = hiltViewModel(),
    onLogout: () -> Unit,
    onSuccess: () -> Unit,
    onUpgradeClick: () -> Unit,
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // last received state stays on screen until collection resumes.
    val uiState by viewModel.ui.collectAsStateWithLifecycle()

    BeaconTheme.ProvideBeaconTheme {
        // Binding the state to a local val lets the branches smart cast it, which the delegated
        // uiState property would not allow.
        when (val currentState = uiState) {
            is Error -> ErrorContentP(
                message = currentState.error.getErrorMessage(LocalContext.current),
                onRetry = onLogout,
            )
            is AuthSuccess -> ProfileContent(
                user = currentState.user,
                onLogoutClick = viewModel::signOut,
                onUpgradeClick = onUpgradeClick,
            )
            else -> LoadingContent(modifier = modifier)
        }
    }

    // Keyed on Unit, the event collector starts when the screen enters composition and is
    // cancelled when it leaves. remember keeps one effect instance while the view model, callback
    // and context stay the same.
    LaunchedEffect(
        Unit,
        remember(viewModel, onSuccess, context) { ProfileScreenEffect(viewModel, onSuccess, context) },
    )
}

/**
 * Lays out the profile fields in a scrolling column centred in the available space.
 */
@Composable
fun ProfileContent(
    user: User,
    onLogoutClick: () -> Unit,
    onUpgradeClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = Spacing.mainMargin)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Spacing.xSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.account_profile_header),
                style = BeaconTheme.typography.sectionHeader,
            )

            // The parts are joined with a single space, so an empty last name leaves a trailing
            // space; for example, "Ada" and "" give "Ada ".
            Text(
                text = user.firstName + " " + user.lastName,
                modifier = Modifier.padding(bottom = Spacing.medium),
                style = BeaconTheme.typography.body,
            )

            Text(
                text = stringResource(R.string.account_email_header),
                style = BeaconTheme.typography.sectionHeader,
            )

            Text(
                modifier = Modifier.padding(bottom = Spacing.medium),
                text = user.email,
                style = BeaconTheme.typography.body,
            )

            Text(
                text = stringResource(R.string.account_reverification_header),
                style = BeaconTheme.typography.sectionHeader,
            )

            Text(
                modifier = Modifier.padding(bottom = Spacing.medium),
                text = if (user.isEmailVerified) {
                    stringResource(R.string.account_reverification_confirmed)
                } else {
                    stringResource(R.string.account_reverification_unconfirmed)
                },
                style = BeaconTheme.typography.body,
            )

            Text(
                text = stringResource(R.string.account_about_header),
                style = BeaconTheme.typography.sectionHeader,
            )

            // This text depends on hasActiveSubscription, while the cards below depend only on
            // whether the subscription list is empty, so the two come from separate checks.
            Text(
                modifier = Modifier.padding(bottom = Spacing.medium),
                text = if (user.hasActiveSubscription()) {
                    stringResource(R.string.account_success_button)
                } else {
                    stringResource(R.string.no_subscription_header)
                },
                style = BeaconTheme.typography.body,
            )

            // An empty list shows only the upsell card. Otherwise a header is followed by one card
            // per subscription, in list order.
            when {
                user.subscription.isEmpty() -> UpsellPromoCard(onUpgradeClick = onUpgradeClick)
                else -> {
                    Text(
                        text = stringResource(id = R.string.profile_active_subscriptions_header),
                        style = BeaconTheme.typography.sectionHeader,
                    )
                    user.subscription.forEach { subscription ->
                        SubscriptionCardItem(subscription = subscription)
                    }
                }
            }

            // Sign-out is only requested here. onSuccess runs later, and only when the view model
            // emits SignedOut.
            Button(
                text = stringResource(R.string.sign_out_button_label),
                onClick = onLogoutClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.xLarge),
            )
        }
    }
}

/**
 * Shows one subscription as a card with its product name, status and next billing date, each
 * falling back to the unknown string.
 */
@Composable
fun SubscriptionCardItem(
    subscription: Subscription,
) {
    // Only an empty string falls back; a whitespace-only name is shown as it is.
    val productName = subscription.productName.takeIf(String::isNotEmpty) ?: stringResource(R.string.unknown)
    val subscriptionStatus = subscription.subscriptionStatus.takeIf(String::isNotEmpty) ?: stringResource(R.string.unknown)
    val nextBillingDate = subscription.nextBillingDate

    // Stays empty when the date is absent, unparsable or fails to format, so the unknown string is
    // used below.
    var billingDateText = ""
    // Null or blank input skips parsing entirely.
    if (!nextBillingDate.isNullOrBlank()) {
        // The billing date may come with or without a time part
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(nextBillingDate) }
            .recoverCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(nextBillingDate) }
            .getOrNull()
        // parse reads from the start of the string and ignores any trailing text, such as
        // fractional seconds or a zone. Both patterns are lenient and use the device time zone,
        // and a string that matches neither leaves date null.
        if (date != null) {
            billingDateText = runCatching {
                // Formats in the device locale with the medium date style. A formatting failure
                // yields an empty string.
                DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date)
            }.getOrDefault("")
        }
    }
    // An empty string means no usable date, so the unknown string is shown instead.
    val formattedBillingDate = billingDateText.takeIf(String::isNotEmpty) ?: stringResource(R.string.unknown)

    OutlinedCard(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(modifier = Modifier.padding(Spacing.medium)) {
            Text(text = productName, style = BeaconTheme.typography.sectionHeader)
            Text(text = subscriptionStatus, style = BeaconTheme.typography.body)
            Text(text = formattedBillingDate, style = BeaconTheme.typography.body)
        }
    }
}

/**
 * Promotional card shown in place of the subscription list when the user has none.
 */
@Composable
fun UpsellPromoCard(
    onUpgradeClick: () -> Unit,
) {
    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.padding(Spacing.medium),
            verticalArrangement = Arrangement.spacedBy(Spacing.small),
        ) {
            Text(
                text = stringResource(R.string.upgrade_promo_header),
                style = BeaconTheme.typography.sectionHeader,
            )
            Text(
                text = stringResource(R.string.upgrade_promo_body),
                style = BeaconTheme.typography.body,
            )
            // Tapping calls the onUpgradeClick passed down from ProfileScreen.
            TextButton(onClick = onUpgradeClick) {
                Text(
                    text = stringResource(R.string.upgrade_promo_body),
                    style = BeaconTheme.typography.sectionHeader,
                )
            }
        }
    }
}
