/*
 * Shows the onboarding steps in a vertical pager over a full-screen background image, with a step
 * indicator overlay on top. Two view-model flows are collected as state, and their email and
 * notification flags are copied into a local card flip state. The indicators and the pager pages
 * read that flip state, and submitting an email also sets it directly. Each change of the current
 * page runs the animation controller's transition to that step, reports the step as shown and logs
 * a page view. When the view model marks the notification step completed, the host's finish
 * callback runs.
 */
package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.feedback.AnimationController
import app.accessibility.OnboardingDimensions
import app.accessibility.OnboardingIndicators
import app.accessibility.getOnboardingDimensions
import kotlinx.coroutines.launch
import onboarding.CardFlipState
import onboarding.OnboardingStep
import ui.nestedscroll.UserScrollConnection
import designsystem.icons.AppColors
import app.R

/**
 * Onboarding steps in pager order.
 */
val steps =
    listOf(
      OnboardingStep.WELCOME,
      OnboardingStep.NEWSLETTER,
      OnboardingStep.NOTIFICATION,
      OnboardingStep.ALL_DONE,
    )

/**
 * Root composable for the onboarding flow.
 * Contains a vertical pager with state for newsletter/notification status and progress indicators.
 */
@Composable
fun OnboardingFlow(
  modifier: Modifier = Modifier,
  onOnboardingFinished: () -> Unit,
  onSubmitEmail: (String) -> Unit,
  viewModel: OnboardingViewModel = hiltViewModel(),
) {
  val uiState by viewModel.uiStateFlow.collectAsState()
  val onboardingCompleted by viewModel.onboardingCompletedFlow.collectAsState()
  val scope = rememberCoroutineScope()
  // Holds the two completion flags that the pages and indicators show; both start false and change
  // only through email submission and the two effects further down.
  var cardFlipState by remember { mutableStateOf(CardFlipState(false, false)) }

  // Animation controller for the step transitions
  val containerHeight = LocalWindowInfo.current.containerSize.height.dp
  // Remembered without keys, so the controller keeps the scope and container height from the first
  // composition for as long as this call stays composed.
  val animationController = remember {
    AnimationController(
      scope,
      containerHeight.value,
    )
  }

  // The page count comes from steps, so page index i always maps to steps[i]; every step lookup
  // below indexes steps with the pager's current page.
  val pagerState =
    androidx.compose.foundation.pager.rememberPagerState(
      initialPage = 0,
      pageCount = { steps.size },
    )

  // Sets the local newsletter flag right away, so the indicator can show completed without waiting
  // for the view model's state to change; then hands the email to the host.
  val activityLauncher =
    { email: String ->
      viewModel.onEmailSubmitted(email)
      cardFlipState = cardFlipState.copy(isEmailSubscribed = true)
      onSubmitEmail(email)
    }

  // Last page that was reported to the view model
  var previousPage by remember { mutableStateOf<Int?>(null) }

  // Extract spacing values for composables
  val onboardingDimensions = getOnboardingDimensions()
  val dimensions = onboardingDimensions

  // Start on the first step
  LaunchedEffect(pagerState) {
    // Keyed on pagerState, so this runs once for each remembered pager state and moves it to page
    // 0.
    pagerState.scrollToPage(0)
  }

  // Reading currentPage during composition makes this function recompose on page changes, and both
  // effects keyed on it below restart each time.
  val currentPage = pagerState.currentPage

  // Run the step transition whenever the current page changes
  LaunchedEffect(currentPage) {
    // For example, settling on page 2 animates to NOTIFICATION with the current uiState,
    // completion flag and flip state.
    animationController.animateToStep(
      steps[pagerState.currentPage],
      uiState,
      onboardingCompleted,
      cardFlipState,
    )
    // Launched only after animateToStep returns, in the composition scope rather than the effect's
    // own, so a later restart of this effect does not cancel onStepShown.
    scope.launch { viewModel.onStepShown(steps[pagerState.currentPage]) }
  }

  // Track page changes and log them
  LaunchedEffect(currentPage) {
    // previousPage starts null, so page 0 is tracked on first entry; afterwards the same page is
    // never tracked twice in a row.
    if (previousPage != pagerState.currentPage) {
      viewModel.trackPageView(steps[pagerState.currentPage])
      previousPage = pagerState.currentPage
    }
  }

  // Notify the host once the notification step is completed
  LaunchedEffect(uiState.isNotificationStepCompleted) {
    // The effect also runs once with the starting value, so this check stops a false flag from
    // finishing onboarding.
    if (uiState.isNotificationStepCompleted) {
      onOnboardingFinished()
    }
  }

  // Auto-flip logic for Newsletter step
  LaunchedEffect(uiState.isEmailSubscribed) {
    // copy changes only the email flag and keeps whatever notification flag is already set.
    cardFlipState = cardFlipState.copy(isEmailSubscribed = uiState.isEmailSubscribed)
  }

  // Auto-flip logic for Notification step
  LaunchedEffect(uiState.notificationPermissionGranted) {
    // The view-model value is nullable; only true counts as granted, and both null and false map
    // to false.
    cardFlipState = cardFlipState.copy(notificationPermissionGranted = uiState.notificationPermissionGranted == true)
  }

  // Layout Structure:
  // Box (root)
  // ├── Background image (FillBounds, full screen)
  // ├── Content layer: vertical pager with the onboarding steps
  // └── Step indicators
  Box(
    modifier = modifier
      .fillMaxSize()
      .background(AppColors.background),
    contentAlignment = Alignment.TopStart) {
    // Background image - fills full screen (no letterboxing)
    androidx.compose.foundation.layout.Box(
      modifier = Modifier
        .fillMaxSize()
        .align(Alignment.Center),
    ) {
      // FillBounds stretches the image to the box on both axes, ignoring its aspect ratio.
      Image(
        painter = painterResource(R.drawable.ic_launcher_bg), // background app resource
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds,
      )
    }

    // Content layer
    androidx.compose.foundation.layout.Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.TopStart) {
      // Scroll permission is worked out again on each recomposition: on page 0 (WELCOME) or page 3
      // (ALL_DONE) swipes are off, so leaving those pages needs a programmatic scroll.
      VerticalPager(
        state = pagerState,
        modifier = Modifier
          .fillMaxSize()
          .nestedScroll(
            UserScrollConnection()
          )
          .testTag("onboarding_vertical_pager"),
        // Disable user scrolling on the Welcome and All Done steps
        userScrollEnabled = steps[pagerState.currentPage] != OnboardingStep.WELCOME && steps[pagerState.currentPage] != OnboardingStep.ALL_DONE,
      ) { page ->
        PagerContent(
          page,
          viewModel,
          dimensions,
          animationController,
          activityLauncher,
          onSubmitEmail,
          cardFlipState,
          pagerState,
        )
      }
    }

    // Declared after the content layer, so it is drawn above the pager.
    OnboardingIndicatorsContainer(
      step = steps[pagerState.currentPage],
      dimensions = dimensions,
      flipState = cardFlipState,
      animationController = animationController,
    )
  }
}

/**
 * Wrapper for the step progress indicators; nothing is shown on the All Done step.
 */
@Composable
fun OnboardingIndicatorsContainer(
  modifier: Modifier = Modifier,
  step: OnboardingStep,
  dimensions: OnboardingDimensions,
  flipState: CardFlipState,
  animationController: AnimationController,
) {
  // Nothing at all is composed on the last step, not even the offset Box.
  if (step == OnboardingStep.ALL_DONE) return

  val context = LocalContext.current

  Box(
    modifier = Modifier
      .fillMaxWidth()
      .offset(y = dimensions.indicatorOffsetY.dp),
    contentAlignment = Alignment.Center,
  ) {
    val stepNumber = step.stepNumber

    // For example, on NEWSLETTER with isEmailSubscribed false the text is onboarding_enable, and
    // it switches to onboarding_completed once the flag is true. WELCOME has no status.
    val stepStatus = when (step) {
      OnboardingStep.WELCOME -> ""
      OnboardingStep.NEWSLETTER ->
        if (flipState.isEmailSubscribed)
          context.getString(R.string.onboarding_completed)
        else context.getString(R.string.onboarding_enable)
      OnboardingStep.NOTIFICATION ->
        if (flipState.notificationPermissionGranted)
          context.getString(R.string.onboarding_completed)
        else context.getString(R.string.onboarding_enable_notifications)
      // This branch is needed so that the when covers every step.
      OnboardingStep.ALL_DONE -> ""
    }

    // Opacity comes from the controller's endOffset and the bar fill from its progress, so the
    // indicators follow the step transition animation.
    OnboardingIndicators(
      dimensions,
      modifier
        .graphicsLayer(
          alpha = animationController.endOffset.value,
        ),
      stepNumber,
      animationController.progress.value,
      stepStatus,
    )
  }
}
