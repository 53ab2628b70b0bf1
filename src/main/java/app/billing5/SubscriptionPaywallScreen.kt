/*
 * Draws a subscription paywall in Jetpack Compose: a list of benefits, a set of plan cards that
 * can be selected, a subscribe button and footer links, with an error view and a bottom sheet for
 * testing. The outer SubscriptionPaywallScreen collects the view model's state, sends the
 * Initialize event once and hands plain values and callbacks to the stateless overload, which
 * chooses between the error view and the content. Each plan card builds its title and subtitle
 * from the offer's pricing phases through OfferPhases. The selected offer lives in PlansSection
 * and is passed to onPurchase when the subscribe button is pressed.
 */
package app.billing5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.billing5.model.PlanText
import app.billing5.model.SubscriptionTierLabel
import app.R
import billing.BillingPeriod
import billing.OfferType
import billing.SubscriptionOffer
import billing.util.OfferPhases
import compose3.LocalConfig
import errorscreen.ErrorScreen
import designsystem.component.Button
import designsystem.component.ButtonStyle
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun BenefitItem(modifier: Modifier = Modifier, text: String) {
    // Top alignment keeps the icon level with the first line of text when a benefit wraps onto
    // several lines, and the small top padding lines it up with that line.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            modifier = Modifier.padding(top = 2.dp, end = Spacing.xSmall).size(16.dp),
            painter = painterResource(R.drawable.ic_activity_thumbs_up),
            contentDescription = null,
        )
        Text(text = text, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun Footer(
    modifier: Modifier = Modifier,
    onRestorePurchasesClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
) {
    // Restore purchases sits on its own line; terms and privacy share a row. Each is a clickable
    // Text rather than a button, so its touch area is only as large as the text.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.xxLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.clickable(onClick = onRestorePurchasesClick),
            text = stringResource(R.string.subscription_manage_subscriptions_small),
            style = MaterialTheme.typography.bodyLarge,
            color = AppColors.accent,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.xxLarge),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.clickable(onClick = onTermsAndConditionsClick),
                text = stringResource(R.string.subscription_terms_and_conditions),
                style = MaterialTheme.typography.labelMedium.copy(textDecoration = TextDecoration.Underline),
            )
            Text(
                modifier = Modifier.clickable(onClick = onPrivacyPolicyClick),
                text = stringResource(R.string.subscription_privacy_policy),
                style = MaterialTheme.typography.labelMedium.copy(textDecoration = TextDecoration.Underline),
            )
        }
    }
}

@Composable
fun PercentSavingsChip(text: String, modifier: Modifier = Modifier) {
    // The tint is the primary colour at 20% alpha behind text in full primary, so the chip follows
    // the theme. Padding comes after background, so the fill covers the padding too.
    Box(
        modifier =
            modifier
                .background(
                    color = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
                    shape = MaterialTheme.shapes.extraLarge,
                )
                .padding(horizontal = Spacing.xSmall, vertical = Spacing.xxSmall),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
    }
}

@Composable
fun PlanSelectionIndicator(selected: Boolean) {
    // clip comes before background, so the selected fill is a circle; the unselected state draws
    // only a 1dp outline ring.
    Box(
        modifier =
            Modifier
                .size(20.dp)
                .clip(CircleShape)
                .then(
                    if (selected) Modifier.background(AppColors.accent)
                    else Modifier.border(1.dp, color = AppColors.outline, shape = CircleShape)
                ),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(R.drawable.ic_activity_thumbs_up),
                contentDescription = null,
            )
        }
    }
}

@Composable
fun SelectablePlanItem(
    offer: SubscriptionOffer,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // A null recurring phase makes shortBillingPeriod null, and every "Then ..." subtitle built
    // from it is dropped as well.
    val recurring = OfferPhases.recurringPhase(offer)
    val shortBillingPeriod = recurring?.let { phase ->
        val label = when (phase.billingPeriod) {
            BillingPeriod.MONTHLY -> "month"
            BillingPeriod.ANNUAL -> "year"
            BillingPeriod.UNKNOWN -> ""
        }
        // UNKNOWN maps to a blank label, so only the price is shown and no dangling "/" appears.
        // For example, MONTHLY with a formatted price of 4.99 gives "4.99/month", while UNKNOWN
        // gives "4.99".
        if (label.isBlank()) {
            phase.formattedPrice
        } else {
            "${phase.formattedPrice}/$label"
        }
    }

    val planText =
        if (offer.type == OfferType.FREE_TRIAL) {
            // The trial length is taken from the first phase whose price is exactly 0 micros. If
            // there is no such phase, or it has no raw period, the title falls back to "Try for
            // free".
            val trialDuration =
                offer.pricingPhases
                    .firstOrNull { it.priceAmountMicros == 0L }
                    ?.rawBillingPeriod
                    ?.let(SubscriptionTierLabel::durationLabel)

            PlanText(
                title = trialDuration?.let { "Try $it free" } ?: "Try for free",
                subtitle = shortBillingPeriod?.let { "Then $it" },
            )
        } else {
            // Introductory offers show their intro price when both duration and price are known.
            val introductoryText =
                if (offer.type == OfferType.INTRODUCTORY) {
                    // introductoryPhase is called twice, once for the duration and once for the
                    // price; both must be non-null to produce intro text.
                    val introDuration = OfferPhases.introductoryPhase(offer)
                        ?.rawBillingPeriod
                        ?.let(SubscriptionTierLabel::durationLabel)
                    val introPrice = OfferPhases.introductoryPhase(offer)?.formattedPrice

                    // If either part is missing, the offer is shown like a plain offer through the
                    // fallback below. For example, a phase with a known duration but a null price
                    // shows only the recurring price.
                    if (introDuration != null && introPrice != null) {
                        PlanText(
                            title = "Try $introDuration for $introPrice",
                            subtitle = shortBillingPeriod?.let { "Then $it" },
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }

            // The fallback has no subtitle, and its title is empty when the offer has no recurring
            // phase, so the card then shows only its tier line.
            introductoryText
                ?: PlanText(
                    title = shortBillingPeriod
                        ?: "",
                    subtitle = null,
                )
        }

    // Modifier order matters here: clip bounds the click ripple to the rounded shape, and the
    // padding placed after clickable keeps the padding inside the touch area.
    Row(
        modifier =
            modifier
                .clip(MaterialTheme.shapes.medium)
                .background(MaterialTheme.colorScheme.surface, shape = MaterialTheme.shapes.medium)
                .border(
                    width = 1.dp,
                    color = if (selected) AppColors.accent else AppColors.unselectedBorder,
                    shape = MaterialTheme.shapes.medium,
                )
                .clickable(onClick = onClick)
                .padding(Spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take all the width left over, which pushes the selection
        // indicator to the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Spacing.xxSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            // This label is built separately from the lowercase one in shortBillingPeriod; a null
            // phase and UNKNOWN both give an empty string.
            val billingPeriodLabel =
                when (OfferPhases.recurringPhase(offer)?.billingPeriod) {
                    BillingPeriod.MONTHLY -> "Monthly"
                    BillingPeriod.ANNUAL -> "Annual"
                    BillingPeriod.UNKNOWN, null -> ""
                }
            // trim removes the trailing space when the period label is empty. For example, a tier
            // label followed by "" shows just the tier label.
            Text(
                text =
                    "${SubscriptionTierLabel.tierLabel(offer.tier)} $billingPeriodLabel".trim(),
                style = MaterialTheme.typography.titleMedium,
            )
            Text(text = planText.title, style = MaterialTheme.typography.titleSmall)
            planText.subtitle?.let { value ->
                Text(text = value, style = MaterialTheme.typography.labelLarge, color = AppColors.outline)
            }
            // The chip appears only when percentSavings is non-null. The value goes through
            // toInt() before it is formatted into the string resource.
            offer.percentSavings?.let { savings ->
                PercentSavingsChip(stringResource(R.string.subscription_save_percent, savings.toInt()))
            }
        }
        PlanSelectionIndicator(selected = selected)
    }
}

@Composable
fun SubscribeButton(text: String, isPurchasing: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // While a purchase is in progress, the button is replaced by a box with a spinner that has no
    // click handler, so a second purchase cannot start. The minimum size of 225×48dp keeps the
    // layout from jumping when the two states swap.
    if (isPurchasing) {
        Box(
            modifier =
                modifier
                    .background(color = AppColors.buttonContainer)
                    .defaultMinSize(minWidth = 225.dp, minHeight = 48.dp)
                    .padding(horizontal = Spacing.xxLarge, vertical = Spacing.medium),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
                color = AppColors.outline,
            )
        }
    } else {
        Button(
            modifier = modifier,
            text = text,
            onClick = onClick,
            style = ButtonStyle.Primary,
        )
    }
}

@Composable
fun SettingBottomSheetContent(
    enabled: Boolean,
    sheetItems: List<Any>,
    onSheetItemSelected: (Boolean) -> Unit,
) {
    // Rows are keyed by position, because no key is passed to items. Every row gets the same
    // enabled value and the same callback.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        items(sheetItems) { item -> UserActionItem(item, enabled, onClick = onSheetItemSelected) }
    }
}

@Composable
fun BenefitsSection(benefits: List<String>, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The heading text is hardcoded, while most other labels on this screen come from string
        // resources.
        Text(
            style = MaterialTheme.typography.titleSmall,
            text = "Unlock all of StreamPlus:\nad-free + exclusive access",
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = Spacing.xxSmall).padding(bottom = Spacing.xLarge),
        )

        Column(
            modifier = Modifier.padding(horizontal = Spacing.xSmall),
            verticalArrangement = Arrangement.spacedBy(Spacing.small),
            horizontalAlignment = Alignment.Start,
        ) {
            benefits.forEach { benefit -> BenefitItem(text = benefit) }
        }
    }
}

@Composable
fun PlansSection(
    offers: List<SubscriptionOffer>,
    isPurchasing: Boolean,
    onPurchase: (SubscriptionOffer) -> Unit,
    onRestorePurchasesClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no offers, nothing of the plans section is drawn: no title, no button and no footer,
    // which means restore purchases and the legal links are also hidden.
    if (offers.isEmpty()) return

    // Keying remember on offers resets the selection to the first offer whenever a list that is
    // not equal arrives. An equal list keeps the current choice.
    val selectedOffer = remember(offers) { mutableStateOf(offers.first()) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.xLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.subscription_choose_plan),
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(bottom = Spacing.xxSmall),
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Spacing.xSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            // A card counts as selected when its offer equals the stored one under ==. A click
            // stores that offer, which recomposes all the cards.
            offers.forEach { offer ->
                SelectablePlanItem(
                    offer = offer,
                    selected = selectedOffer.value == offer,
                    onClick = { selectedOffer.value = offer },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // The price on the button follows the selected offer's recurring phase. If that phase is
        // missing, an empty string is formatted into the button text.
        val selectedRecurringPhase = OfferPhases.recurringPhase(selectedOffer.value)
        val selectedPrice = selectedRecurringPhase?.formattedPrice ?: ""

        // The click reads selectedOffer.value when it fires, not when the lambda is built, so the
        // offer bought is the one selected at the time of the tap.
        SubscribeButton(
            onClick = { onPurchase(selectedOffer.value) },
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.subscription_subscribe_price, selectedPrice),
            isPurchasing = isPurchasing,
        )

        Footer(
            modifier = Modifier.padding(top = Spacing.xLarge),
            onRestorePurchasesClick = onRestorePurchasesClick,
            onTermsAndConditionsClick = onTermsAndConditionsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
        )
    }
}

@Composable
fun SubscriptionPaywallContent(
    offers: List<SubscriptionOffer>,
    benefits: List<String>,
    isPurchasing: Boolean,
    onPurchase: (SubscriptionOffer) -> Unit,
    onRestorePurchasesClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier,
) {
    // verticalScroll comes before the padding, so the padding scrolls together with the content.
    // The vertical padding is the horizontal margin plus Spacing.medium.
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Spacing.horizontalMargin())
                .padding(vertical = Spacing.horizontalMargin() + Spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Benefits always come first, and the plans section follows in the same scrolling column.
        BenefitsSection(benefits = benefits, modifier = Modifier.padding(bottom = Spacing.xxxLarge))
        PlansSection(
            offers = offers,
            isPurchasing = isPurchasing,
            onPurchase = onPurchase,
            onRestorePurchasesClick = onRestorePurchasesClick,
            onTermsAndConditionsClick = onTermsAndConditionsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
        )
    }
}

/**
 * This stateful entry point reads the view model and local context, then delegates all drawing to
 * the overload below, which takes plain values and can be used without a view model.
 */
@Composable
fun SubscriptionPaywallScreen(
    modifier: Modifier = Modifier,
    viewModel: SubscriptionViewModel = hiltViewModel(),
    navigationHandler: (PaywallEvent) -> Unit,
    settingsInvoker: () -> Unit,
) {
    val context = LocalContext.current
    // The cast throws if the current value is not an Activity. The activity is needed only by
    // viewModel.purchase.
    val activity = LocalConfig.LOCAL.current as Activity
    // collectAsState makes this composable recompose whenever uiState emits.
    val uiState = viewModel.uiState.collectAsState()

    // Local UI state: whether the settings sheet is visible
    val showBottomSheet = remember { mutableStateOf(false) }

    // The top bar arrow and system back share this one lambda, so both go through
    // viewModel.onBackClick with settingsInvoker.
    val onBack = { viewModel.onBackClick(settingsInvoker) }
    // openUrl passes nullable URLs through, and openInBrowser ignores null or empty ones.
    val openUrl: (String?) -> Unit = { url -> openInBrowser(context, url) }

    // System back runs the same back action as the top bar.
    BackHandler { onBack() }

    // Keyed on Unit, the Initialize event is sent once each time this screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) { viewModel.handleUiEvent(SubscriptionUiEvent.Initialize, context, navigationHandler) }

    // isPurchasing and purchases are read through .value during composition, so changes to them
    // also cause recomposition here.
    SubscriptionPaywallScreen(
        uiState = uiState.value,
        showBottomSheet = showBottomSheet.value,
        isPurchasing = viewModel.isPurchasing.value,
        sheetItems = viewModel.purchases.value,
        onSheetItemSelected = viewModel::updateMockSubmissionValue,
        onPurchase = { offer -> viewModel.purchase(activity, offer) },
        onNavigationBack = { onBack() },
        onRetry = viewModel::loadProducts,
        onRestorePurchases = viewModel::onRestorePurchasesClick,
        onTermsAndConditionsClick = { openUrl(viewModel.termsAndConditionsUrl) },
        onPrivacyPolicyClick = { openUrl(viewModel.privacyPolicyUrl) },
        onToggleBottomSheet = { showBottomSheet.value = !showBottomSheet.value },
        modifier = modifier,
    )
}

/**
 * Stateless layout: every input is a parameter, and every user action goes out through a callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionPaywallScreen(
    uiState: SubscriptionUiState,
    showBottomSheet: Boolean,
    isPurchasing: Boolean,
    sheetItems: List<Any>,
    onSheetItemSelected: (Boolean) -> Unit,
    onPurchase: (SubscriptionOffer) -> Unit,
    onNavigationBack: () -> Unit,
    onRetry: () -> Unit,
    onRestorePurchases: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onToggleBottomSheet: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The debug action button stays on screen in both the error and the content states.
    Scaffold(
        modifier = modifier,
        topBar = { CustomizedTopAppBar(onNavigationBack = onNavigationBack) },
        floatingActionButton = {
            DebugFloatingActionButton(modifier = Modifier, onClick = onToggleBottomSheet)
        },
        content = { paddingValues ->
            val status = uiState.status
            if (status is Error) {
                // In the error state, the paywall content is not drawn at all; onRetry goes to the
                // view model's loadProducts.
                Box(modifier = Modifier.padding(paddingValues)) { ErrorScreen(status.error, onRetry) }
            } else {
                // The scaffold's paddingValues are passed in as the content modifier, so the
                // content is not drawn under the top bar.
                SubscriptionPaywallContent(
                    offers = uiState.offers,
                    benefits = uiState.benefits,
                    isPurchasing = isPurchasing,
                    onPurchase = onPurchase,
                    onRestorePurchasesClick = onRestorePurchases,
                    onTermsAndConditionsClick = onTermsAndConditionsClick,
                    onPrivacyPolicyClick = onPrivacyPolicyClick,
                    modifier = Modifier.padding(paddingValues),
                )
            }
            if (showBottomSheet) {
                // Dismissing the sheet calls the same toggle as the action button, which flips
                // showBottomSheet back to false.
                ModalBottomSheet(onDismissRequest = onToggleBottomSheet) {
                    // The sheet's switches receive isPurchasing as their checked value.
                    SettingBottomSheetContent(
                        enabled = isPurchasing,
                        sheetItems = sheetItems,
                        onSheetItemSelected = onSheetItemSelected,
                    )
                }
            }
        },
    )
}

/** What the paywall screen tells its view model. */
sealed interface SubscriptionUiEvent {
    /** The screen came up: the view model starts and hands its events to the screen. */
    data object Initialize : SubscriptionUiEvent
}

/** Opens a link of the paywall (terms, privacy) in the browser; a missing link opens nothing. */
fun openInBrowser(context: Context, url: String?) {
    // Both null and "" return early, so no intent is sent for an unset link.
    if (url.isNullOrEmpty()) return
    // FLAG_ACTIVITY_NEW_TASK is needed because the Context passed in may not be an Activity, and
    // starting an activity from a non-Activity context requires that flag.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomizedTopAppBar(onNavigationBack: () -> Unit) {
    // The title is left empty, so only the back arrow shows; its content description comes from a
    // string resource for accessibility.
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onNavigationBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back), tint = AppColors.contentColor)
            }
        },
    )
}

/** Opens the sheet of stored purchases, where the receipt submission can be switched off for testing. */
@Composable
fun DebugFloatingActionButton(modifier: Modifier, onClick: () -> Unit) {
    // The icon has a null content description, so screen readers give this button no label.
    FloatingActionButton(modifier = modifier, onClick = onClick) { Icon(Icons.Filled.Build, contentDescription = null) }
}

/** One stored purchase of the sheet, with the switch that turns the receipt submission off. */
@Composable
fun UserActionItem(item: Any, enabled: Boolean, onClick: (Boolean) -> Unit) {
    // The item is shown with toString(), because the sheet items are typed as Any. weight(1f)
    // pushes the switch to the end of the row.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = item.toString(), modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
        // The switch's state comes from the enabled parameter, and onClick receives the new
        // checked value.
        Switch(checked = enabled, onCheckedChange = onClick)
    }
}
