/*
 * Builds a subscription offer screen for onboarding with Jetpack Compose. A scrolling column holds
 * a header whose faded background image is sized to its benefit list, a featured yearly plan card
 * with an overlapping badge, a toggle row, and Member and Founder plan cards that animate into
 * view. A fixed bottom bar holds a button for continuing without a subscription. The only state is
 * the saveable showMore flag in BeaconSubscriptionScreen: ShowMoreOption reads it and reports
 * changes through onExpandedChange, and AnimatedVisibility uses it to show or hide the extra
 * plans. Every button only calls a callback passed in from the caller, and prices reach the UI as
 * format arguments to string resources.
 */
package feature.onboarding.beacon

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.designsystem.theme.BeaconTheme
import app.R
import app.ui.button.BeaconPrimaryButton
import app.ui.button.BeaconSecondaryButton

/**
 * The outer Column splits the height between the scrolling content and the bottom bar. The bar is
 * measured first and the weighted scroll column gets the rest, so the
 * continue-without-subscription button stays on screen however long the plans list grows.
 */
@Composable
internal fun BeaconSubscriptionScreen(
  onFeaturedSignUp: () -> Unit,
  onMemberSignUp: () -> Unit,
  onFounderSignUp: () -> Unit,
  onContinueWithoutSubscription: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // rememberSaveable keeps the expansion across configuration changes and saved-state restoration,
  // because a Boolean fits in a Bundle. It starts false, so at first only the featured plan is
  // shown.
  var showMore by rememberSaveable { mutableStateOf(false) }
  Column(
    modifier = modifier.fillMaxSize().background(BeaconTheme.colors.background),
  ) {
    // weight(1f) gives the scroll container a bounded height equal to the space left over. Without
    // it, the column would take its full content height and push the bottom bar off the screen.
    Column(
      modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Three benefit strings go into the header slot. The tag pattern turns them into tags ending
      // in -benefit-0-id, -benefit-1-id and -benefit-2-id.
      SubscriptionHeader(
        modifier = Modifier.fillMaxWidth(),
        content = {
          BenefitsSection(
            list = listOf(
              stringResource(R.string.beacon_onboarding_subscription_benefit_one),
              stringResource(R.string.beacon_onboarding_subscription_benefit_two),
              stringResource(R.string.beacon_onboarding_subscription_benefit_three),
            ),
            testTag = "beacon-onboarding-subscription-benefit-%d-id",
            modifier = Modifier,
          )
        },
      )
      // Both paddings are outer padding on the featured plan: space above it and side margins
      // around its whole column.
      FeaturedYearlyPlan(
        modifier =
        Modifier
          .padding(top = BeaconTheme.spacing.extraLarge)
          .padding(horizontal = BeaconTheme.spacing.extraLarge),
        onClick = onFeaturedSignUp,
      )
      Spacer(modifier = Modifier.height(BeaconTheme.spacing.large))
      ShowMoreOption(
        expanded = showMore,
        onExpandedChange = { showMore = it },
        modifier = Modifier.fillMaxWidth(),
      )
      Spacer(modifier = Modifier.height(BeaconTheme.spacing.large))
      // When showMore turns false, the Member and Founder cards fade and shrink, and they leave
      // composition once the exit animation ends. While hidden, their buttons cannot be reached.
      AnimatedVisibility(
        visible = showMore,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
      ) {
        Column {
          MemberPlan(
            modifier = Modifier,
            onClick = onMemberSignUp,
          )
          FounderPlan(
            modifier = Modifier,
            onClick = onFounderSignUp,
          )
        }
      }
    }
    // The background comes before both paddings, so it also fills the navigation-bar inset.
    // windowInsetsPadding is applied after the fixed padding, so the bar grows by the inset height
    // and the button stays clear of the system navigation bar.
    Box(
      modifier = Modifier.fillMaxWidth()
        .background(BeaconTheme.colors.surfaceContainer)
        .padding(horizontal = BeaconTheme.spacing.extraLarge, vertical = BeaconTheme.spacing.medium)
        .windowInsetsPadding(WindowInsets.navigationBars),
    ) {
      BeaconSecondaryButton(
        onClick = onContinueWithoutSubscription,
        text = stringResource(R.string.beacon_onboarding_subscription_without_subscription_cta),
        modifier = Modifier
          .fillMaxWidth()
          .testTag("beacon-onboarding-subscription-continue-without-subscription-cta-id"),
      )
    }
  }
}

/**
 * A single benefit row, with a slot for the icon and a slot for the text. The default icon has a
 * null contentDescription, so screen readers only announce the text. Icon takes its default tint
 * from LocalContentColor, which is why the accent color is provided around it here rather than
 * passed as a tint.
 */
@Composable
internal fun BenefitItem(
  text: @Composable () -> Unit,
  modifier: Modifier,
  icon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.beacon_check_circle),
      contentDescription = null,
    )
  },
) {
  Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    CompositionLocalProvider(LocalContentColor provides BeaconTheme.colors.accent) {
      icon()
    }
    Spacer(modifier = Modifier.width(BeaconTheme.spacing.extraSmall))
    // ProvideTextStyle merges the body style and onSurface color into the current text style. Text
    // inside the slot picks these up unless it sets its own style or color.
    ProvideTextStyle(BeaconTheme.typography.body.copy(color = BeaconTheme.colors.onSurface)) {
      text()
    }
  }
}

/**
 * Each string in list becomes one BenefitItem, in order. An empty list renders an empty column.
 */
@Composable
internal fun BenefitsSection(
  list: List<String>,
  testTag: String,
  modifier: Modifier,
) {
  Column(
    verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.small),
    horizontalAlignment = Alignment.Start,
    modifier = modifier,
  ) {
    // The test tag comes from formatting the pattern with the item's index. For example, index 2
    // with "beacon-onboarding-subscription-benefit-%d-id" gives
    // "beacon-onboarding-subscription-benefit-2-id".
    list.forEachIndexed { index, item ->
      BenefitItem(
        text = {
          Text(
            text = item,
          )
        },
        // testTag is a format string that receives the item's index
        modifier = Modifier.testTag(testTag.format(index)),
      )
    }
  }
}

/**
 * The featured plan, from top to bottom: a badge straddling the top edge of a bordered card, then
 * the start-subscription button, then two captions of fine print.
 */
@Composable
internal fun FeaturedYearlyPlan(
  modifier: Modifier,
  onClick: () -> Unit,
) {
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center,
  ) {
    Column {
      // The custom layout reports only half of the badge's height, so the card below starts at its
      // midline. For example, a badge measured at 40px reports 20px, and the card's top edge lands
      // 20px down, under the lower half of the badge. zIndex(1f) draws the badge after its
      // sibling; otherwise the card, drawn later, would cover that lower half.
      PromoBadge(
        modifier = Modifier
          .zIndex(1f)
          .align(Alignment.CenterHorizontally)
          .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // Only half of the badge takes space so it overlaps the card below
            layout(placeable.width, placeable.height / 2) {
              // The badge is placed at the top of its shortened slot, so its lower half extends
              // past the reported bounds. The reported width is the real width, which keeps
              // align(CenterHorizontally) centering it correctly.
              placeable.placeRelative(0, 0)
            }
          }
          .testTag("beacon-onboarding-subscription-promo-badge-id"),
        content = {
          Text(
            text = stringResource(R.string.beacon_onboarding_subscription_yearly_half_off_badge),
          )
        },
      )
      Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = BeaconTheme.shapes.card,
        color = BeaconTheme.colors.surface,
        contentColor = BeaconTheme.colors.onSurface,
        border = BorderStroke(BeaconTheme.borders.thin, BeaconTheme.colors.border),
        content = {
          Column(
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            Text(
              text = stringResource(R.string.beacon_onboarding_subscription_best_value_title),
              modifier = Modifier.fillMaxWidth(),
              color = BeaconTheme.colors.primary,
              textAlign = TextAlign.Center,
              style = BeaconTheme.typography.body.copy(fontWeight = FontWeight.Bold),
            )
            Spacer(modifier = Modifier.height(BeaconTheme.spacing.small))
            Text(
              text = stringResource(R.string.beacon_onboarding_subscription_featured_benefit_one),
              modifier = Modifier,
              color = BeaconTheme.colors.onSurface,
              textAlign = TextAlign.Center,
              style = BeaconTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(BeaconTheme.spacing.small))
            Text(
              text = stringResource(R.string.beacon_onboarding_subscription_featured_benefit_two),
              modifier = Modifier,
              color = BeaconTheme.colors.onSurface,
              textAlign = TextAlign.Center,
              style = BeaconTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(BeaconTheme.spacing.large))
            // The two price strings fill the resource's placeholders in the order given. The same
            // pair is repeated in the fine print below, and the first one again in the button
            // label, so a price change has to be made at each of these calls.
            Text(
              text = stringResource(
                R.string.beacon_onboarding_subscription_featured_price_value,
                "$39.99",
                "$79.99",
              ),
              modifier = Modifier.fillMaxWidth(),
              color = BeaconTheme.colors.onSurface,
              textAlign = TextAlign.Center,
              style = BeaconTheme.typography.body.copy(fontWeight = FontWeight.Bold),
            )
          }
        },
      )
    }
    Spacer(modifier = Modifier.height(BeaconTheme.spacing.large))
    // The button label uses only the first price. Its click goes straight to the onClick passed
    // in, which the screen wires to onFeaturedSignUp.
    BeaconPrimaryButton(
      text = stringResource(
        R.string.beacon_onboarding_subscription_start_subscription_cta_format,
        "$39.99",
      ),
      onClick = onClick,
      modifier = Modifier.testTag("beacon-onboarding-subscription-featured-cta-id"),
    )
    Spacer(modifier = Modifier.height(BeaconTheme.spacing.medium))
    // Fine print in caption style. Its test tag lets UI tests find it separately from the
    // exclusive-offer note that follows.
    Text(
      text = stringResource(
        R.string.beacon_onboarding_subscription_featured_fine_print_description,
        "$39.99",
        "$79.99",
      ),
      modifier = Modifier.testTag("beacon-onboarding-subscription-featured-footer-id"),
      color = BeaconTheme.colors.onSurface,
      textAlign = TextAlign.Center,
      style = BeaconTheme.typography.caption,
    )
    Spacer(modifier = Modifier.height(BeaconTheme.spacing.small))
    Text(
      text = stringResource(R.string.beacon_onboarding_subscription_featured_sub_exclusive),
      modifier = Modifier.testTag("beacon-onboarding-subscription-featured-footer-exclusive-id"),
      color = BeaconTheme.colors.onSurface,
      textAlign = TextAlign.Center,
      style = BeaconTheme.typography.caption,
    )
  }
}

/**
 * Same structure as MemberPlan, differing only in price, fine-print resource and footer tag. The
 * card holds nothing but the button, and zero tonal and shadow elevation keep it flat apart from
 * its border.
 */
@Composable
internal fun FounderPlan(
  modifier: Modifier,
  onClick: () -> Unit,
) {
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center,
  ) {
    Surface(
      modifier = Modifier.fillMaxWidth(),
      shape = BeaconTheme.shapes.card,
      border = BorderStroke(BeaconTheme.borders.thin, BeaconTheme.colors.border),
      color = BeaconTheme.colors.surface,
      contentColor = BeaconTheme.colors.onSurface,
      tonalElevation = 0.dp,
      shadowElevation = 0.dp,
      content = {
        Column(
          modifier = Modifier,
          content = {
            BeaconPrimaryButton(
              text = stringResource(
                R.string.beacon_onboarding_subscription_start_subscription_cta_format,
                "$189.00",
              ),
              onClick = onClick,
              modifier = Modifier,
            )
          },
        )
      },
    )
    // Only the footer carries a test tag; the button inside the card has none.
    Spacer(modifier = Modifier.height(BeaconTheme.spacing.medium))
    Text(
      text = stringResource(
        R.string.beacon_onboarding_subscription_founder_fine_print_description,
        "$189.00",
      ),
      modifier = Modifier.testTag("beacon-onboarding-subscription-founder-footer-id"),
      color = BeaconTheme.colors.onSurface,
      textAlign = TextAlign.Center,
      style = BeaconTheme.typography.caption,
    )
  }
}

/**
 * Mirrors FounderPlan with the member price and member fine print. The price string is repeated in
 * the button label and the footer, so both must change together.
 */
@Composable
internal fun MemberPlan(
  modifier: Modifier,
  onClick: () -> Unit,
) {
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center,
  ) {
    Surface(
      modifier = Modifier.fillMaxWidth(),
      shape = BeaconTheme.shapes.card,
      border = BorderStroke(BeaconTheme.borders.thin, BeaconTheme.colors.border),
      color = BeaconTheme.colors.surface,
      contentColor = BeaconTheme.colors.onSurface,
      tonalElevation = 0.dp,
      shadowElevation = 0.dp,
      content = {
        Column(
          modifier = Modifier,
          content = {
            BeaconPrimaryButton(
              text = stringResource(
                R.string.beacon_onboarding_subscription_start_subscription_cta_format,
                "$7.99",
              ),
              onClick = onClick,
              modifier = Modifier,
            )
          },
        )
      },
    )
    Spacer(modifier = Modifier.height(BeaconTheme.spacing.medium))
    Text(
      text = stringResource(
        R.string.beacon_onboarding_subscription_member_fine_print_description,
        "$7.99",
      ),
      modifier = Modifier.testTag("beacon-onboarding-subscription-member-footer-id"),
      color = BeaconTheme.colors.onSurface,
      textAlign = TextAlign.Center,
      style = BeaconTheme.typography.caption,
    )
  }
}

/**
 * A thin wrapper around Surface. Because the content color is onPrimary, a Text passed as content
 * takes that color through LocalContentColor unless it sets its own.
 */
@Composable
internal fun PromoBadge(
  modifier: Modifier,
  content: @Composable () -> Unit,
) {
  Surface(
    modifier = modifier,
    shape = BeaconTheme.shapes.badge,
    color = BeaconTheme.colors.primary,
    contentColor = BeaconTheme.colors.onPrimary,
    content = content,
  )
}

/**
 * This composable holds no state. The caller owns expanded and must feed the new value from
 * onExpandedChange back in, or the row will not change.
 */
@Composable
internal fun ShowMoreOption(
  expanded: Boolean,
  onExpandedChange: (Boolean) -> Unit,
  modifier: Modifier,
) {
  // The label describes the action a tap will perform, so it flips with the state. It serves as
  // both the click label and the icon's description.
  val label = if (expanded) {
    stringResource(R.string.beacon_onboarding_subscription_show_fewer_options_description)
  } else {
    stringResource(R.string.beacon_onboarding_subscription_show_more_options_description)
  }
  Column(
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start,
    modifier = modifier,
  ) {
    HorizontalDivider(
      modifier = Modifier.padding(horizontal = BeaconTheme.spacing.extraLarge),
      color = BeaconTheme.colors.border,
    )
    // The horizontal padding comes before clickable, so the side margins are not touchable. The
    // vertical padding comes after it, which puts that space inside the touch target. The
    // semantics block exposes only the action that applies in the current state, and each action
    // returns true to report the event as handled.
    Row(
      modifier = Modifier
        .padding(horizontal = BeaconTheme.spacing.extraLarge)
        .clickable(onClickLabel = label) { onExpandedChange(!expanded) }
        .semantics {
          if (expanded) {
            collapse {
              onExpandedChange(false)
              true
            }
          } else {
            expand {
              onExpandedChange(true)
              true
            }
          }
        }
        .padding(vertical = BeaconTheme.spacing.mediumLarge)
        .testTag("beacon-onboarding-subscription-show-more-options-id"),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // weight(1f) lets the text take all the free width and pushes the icon to the row's end.
      Text(
        text = stringResource(R.string.beacon_onboarding_subscription_other_subscriptions_cta),
        modifier = Modifier
          .weight(1f),
        color = BeaconTheme.colors.onSurface,
        style = BeaconTheme.typography.link,
        textDecoration = TextDecoration.Underline,
      )
      // The icon is upright while collapsed and rotated 180° while expanded, and the change is
      // animated.
      val rotation by animateFloatAsState(if (expanded) 180f else 0f)
      Icon(
        painter = painterResource(R.drawable.beacon_expand_more),
        contentDescription = label,
        modifier = Modifier.size(16.dp).graphicsLayer { rotationZ = rotation },
        tint = BeaconTheme.colors.onSurface,
      )
    }
    // The lower divider is shown only while collapsed, so when the row is expanded it keeps just
    // its top divider above the revealed plans.
    AnimatedVisibility(visible = !expanded) {
      HorizontalDivider(
        modifier = Modifier.padding(horizontal = BeaconTheme.spacing.extraLarge),
        color = BeaconTheme.colors.border,
      )
    }
  }
}

/**
 * A custom Layout with two children picked out by layoutId: a background image and the slot
 * content. The image is measured after the content so it can take the content's size.
 */
@Composable
internal fun SubscriptionHeader(
  modifier: Modifier,
  content: @Composable () -> Unit,
) {
  Layout(
    modifier = modifier,
    content = {
      Image(
        painter = painterResource(R.drawable.onboarding_subscription_background),
        contentDescription = null,
        modifier = Modifier
          .layoutId("HeaderBackground")
          .fillMaxWidth()
          .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
          .drawWithContent {
            // The Offscreen compositing strategy makes the DstIn blend apply only to this image's
            // own pixels. Where the gradient is opaque black the image stays, and where it is
            // transparent the image is erased. Without the offscreen layer, the blend would also
            // cut into whatever is drawn behind.
            drawContent()
            // Fades the background image out towards its bottom edge
            drawRect(
              brush = Brush.verticalGradient(listOf(Color.Black, Color.Transparent)),
              blendMode = BlendMode.DstIn,
            )
          },
        contentScale = ContentScale.Crop,
      )
      Box(
        modifier = Modifier.layoutId("HeaderContent"),
        content = { content() },
      )
    },
  ) { measurables, constraints ->
    // The background image is sized to the content it sits behind
    val contentPlaceable = measurables.first { it.layoutId == "HeaderContent" }.measure(constraints)
    // With a bounded width the header takes the full maximum width; otherwise it falls back to the
    // content's width. For example, a 1080px maximum width and content measured at 400px tall give
    // a fixed 1080 by 400 image, which ContentScale.Crop fills without distortion.
    val width = if (constraints.hasBoundedWidth) constraints.maxWidth else contentPlaceable.width
    // first throws if no child carries the id, so these strings must match the layoutId values set
    // in the content lambda above.
    val backgroundPlaceable = measurables.first { it.layoutId == "HeaderBackground" }
      .measure(Constraints.fixed(width, contentPlaceable.height))
    // The background is placed before the content, so the content draws on top. Both start at the
    // origin; content narrower than the width sits at the start edge.
    layout(width, contentPlaceable.height) {
      backgroundPlaceable.placeRelative(0, 0)
      contentPlaceable.placeRelative(0, 0)
    }
  }
}
