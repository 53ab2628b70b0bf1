/*
 * Builds each onboarding page from its step. A pager page picks its step, and the screen layout
 * gets a logo and title for the welcome and all-done steps, and a Lottie animation plus a flip
 * card for the newsletter and notification steps. Motion values come from an AnimationController,
 * are read during composition and are applied through graphics layers. The flip card runs its own
 * 180° turn whenever its flipped flag becomes true. User actions travel up as callbacks: the email
 * goes to the submit callback, and the notification button requests the runtime permission or
 * records it as enabled, with the answer stored in the view model.
 */
package app.onboarding

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.EaseOut
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.accessibility.OnboardingCard
import app.accessibility.OnboardingDescription
import app.accessibility.OnboardingDimensions
import app.accessibility.OnboardingIcon
import app.accessibility.OnboardingLogo
import app.accessibility.OnboardingTitle
import app.R
import app.feedback.AnimationController
import app.ui.form.TextInputForm
import designsystem.component.Button
import designsystem.component.LottieAnimation
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import designsystem.icons.brandDisplayLarge
import onboarding.CardFlipState
import onboarding.OnboardingStep

/**
 * Full-screen onboarding content.
 *
 * Fills the slots of the screen layout with the logo, the title, the step animation
 * and the flip card of the current step.
 *
 * @param config Current onboarding step
 * @param dimensions Layout dimensions of the onboarding screen
 * @param cardFlipState Flip state of the newsletter and notification cards
 * @param onboardingAnimation Animated values for logo, title, step animations and card
 * @param onValidateAndSubscribe Called with the entered email address when the user subscribes
 * @param onNotificationPermission Called when the notification continue button is tapped
 * @param onFlip Called once the newsletter card has flipped
 * @param onFlipFinished Called once the notification card has flipped
 */
@Composable
internal fun OnboardingScreenContent(
    config: OnboardingStep,
    dimensions: OnboardingDimensions,
    cardFlipState: CardFlipState,
    onboardingAnimation: AnimationController,
    onValidateAndSubscribe: (emailAddress: String) -> Unit,
    onNotificationPermission: () -> Unit,
    onFlip: () -> Unit,
    onFlipFinished: () -> Unit,
) {
    // Every slot lambda gets the same step. Each helper below composes nothing for the steps it
    // does not handle, so those slots stay empty on that page.
    OnboardingScreen(
        dimensions = dimensions,
        modifier = Modifier.testTag(
            when (config) {
                // The when is used as a value and has no else branch, so a new step needs its own
                // tag here before the code compiles. UI tests can tell the pages apart by these
                // tags.
                OnboardingStep.WELCOME -> "onboarding_screen_welcome"
                OnboardingStep.NEWSLETTER -> "onboarding_screen_newsletter"
                OnboardingStep.NOTIFICATION -> "onboarding_screen_notification"
                OnboardingStep.ALL_DONE -> "onboarding_screen_all_done"
            }
        ),
        logoContent = {
            OnboardingLogoContent(
                step = config,
                dimensions = dimensions,
                logoAlpha = onboardingAnimation.logoAlpha.value,
                logoOffsetY = onboardingAnimation.logoOffsetY.value
            )
        },
        titleContent = {
            OnboardingTitleContent(
                step = config,
                titleAlpha = onboardingAnimation.titleAlpha.value,
                titleOffsetY = onboardingAnimation.titleOffsetY.value
            )
        },
        indicatorContent = {
            OnboardingIconContent(
                step = config,
                dimensions = dimensions,
                animation = onboardingAnimation
            )
        },
        cardContent = {
            OnboardingCardContent(
                step = config,
                dimensions = dimensions,
                cardFlipState = cardFlipState,
                animation = onboardingAnimation,
                onValidateAndSubscribe = onValidateAndSubscribe,
                onNotificationPermission = onNotificationPermission,
                onFlip = onFlip,
                onFlipFinished = onFlipFinished,
            )
        }
    )
}

/** Lottie animation of the newsletter and notification steps, moved vertically via the graphics layer. */
@Composable
private fun OnboardingIconContent(
    step: OnboardingStep,
    dimensions: OnboardingDimensions,
    animation: AnimationController
) {
    when (step) {
        // playing is true only while the offset differs from 0F. For example, an offset of 0F
        // leaves the animation stopped, and any other value such as -40F lets it run. iterations
        // is set to 1.
        OnboardingStep.NEWSLETTER -> {
            // A step without a Lottie resource composes nothing in this slot.
            step.lottieRes?.let { lottieRes ->
                LottieAnimation(
                    rawRes = lottieRes,
                    modifier = Modifier
                        .size(dimensions.iconSize.dp)
                        .graphicsLayer(translationY = animation.newsletterAnimationOffsetY.value)
                        .testTag("onboarding_newsletter_animation"),
                    playing = animation.newsletterAnimationOffsetY.value != 0F,
                    iterations = 1
                )
            }
        }

        // Same shape as the newsletter branch, but driven by notificationAnimationOffsetY, so each
        // step's animation moves and plays independently of the other.
        OnboardingStep.NOTIFICATION -> {
            step.lottieRes?.let { lottieRes ->
                LottieAnimation(
                    rawRes = lottieRes,
                    modifier = Modifier
                        .size(dimensions.iconSize.dp)
                        .graphicsLayer(translationY = animation.notificationAnimationOffsetY.value)
                        .testTag("onboarding_notification_animation"),
                    playing = animation.notificationAnimationOffsetY.value != 0F,
                    iterations = 1
                )
            }
        }

        else -> Unit
    }
}

/** Logo header — faded and moved vertically via the graphics layer. */
@Composable
private fun OnboardingLogoContent(
    step: OnboardingStep,
    dimensions: OnboardingDimensions,
    logoAlpha: Float,
    logoOffsetY: Float
) {
    when (step) {
        // Only these two steps show the logo. On the newsletter and notification steps the alpha
        // and offset values are still read by the caller but nothing is drawn.
        OnboardingStep.WELCOME,
        OnboardingStep.ALL_DONE -> {
            // Alpha and translation are applied in the graphics layer, so fading and sliding the
            // logo changes only how it is drawn, not its measured size or the position of
            // neighbouring content.
            OnboardingLogo(
                dimensions = dimensions,
                modifier = Modifier.graphicsLayer(
                    alpha = logoAlpha,
                    translationY = logoOffsetY
                )
            )
        }

        else -> Unit
    }
}

/** Title text — faded and moved vertically via the graphics layer. */
@Composable
private fun OnboardingTitleContent(
    step: OnboardingStep,
    titleAlpha: Float,
    titleOffsetY: Float
) {
    when (step) {
        OnboardingStep.WELCOME,
        OnboardingStep.ALL_DONE -> {
            // A step with no title resource shows nothing here, even if it is one of these two
            // steps.
            step.titleRes?.let { res ->
                OnboardingTitle(
                    title = stringResource(res),
                    modifier = Modifier.graphicsLayer(
                        alpha = titleAlpha,
                        translationY = titleOffsetY
                    )
                )
            }
        }

        else -> Unit
    }
}

/** Flip card for the newsletter and notification steps; the other steps show no card. */
@Composable
private fun OnboardingCardContent(
    step: OnboardingStep,
    dimensions: OnboardingDimensions,
    cardFlipState: CardFlipState,
    animation: AnimationController,
    onValidateAndSubscribe: (emailAddress: String) -> Unit,
    onNotificationPermission: () -> Unit,
    onFlip: () -> Unit,
    onFlipFinished: () -> Unit,
) {
    when (step) {
        // This card flips once isEmailSubscribed becomes true. Its angle is the controller's
        // flipRotation added to the card's own flip animation, and onFlip fires when the flag
        // turns true.
        OnboardingStep.NEWSLETTER -> {
            OnboardingFlipCard(
                dimensions = dimensions,
                flipped = cardFlipState.isEmailSubscribed,
                rotation = animation.flipRotation.value,
                onFlip = onFlip,
                front = {
                    OnboardingCardFront(
                        step = step,
                        onValidateAndSubscribe = onValidateAndSubscribe,
                        onNotificationPermission = onNotificationPermission
                    )
                },
                back = {
                    OnboardingCardBack(descriptionRes = R.string.onboarding_newsletters_thanks_you_description)
                }
            )
        }

        OnboardingStep.NOTIFICATION -> {
            // Rotation is fixed at 0f, so only the card's own flip animation turns it. It reports
            // through onFlipFinished instead of onFlip.
            OnboardingFlipCard(
                dimensions = dimensions,
                flipped = cardFlipState.notificationPermissionGranted,
                rotation = 0f,
                onFlip = onFlipFinished,
                front = {
                    OnboardingCardFront(
                        step = step,
                        onValidateAndSubscribe = onValidateAndSubscribe,
                        onNotificationPermission = onNotificationPermission
                    )
                },
                back = {
                    OnboardingCardBack(descriptionRes = R.string.onboarding_notifications_thanks_you_description)
                }
            )
        }

        else -> Unit
    }
}

/**
 * Front face of the onboarding card.
 *
 * Composes [OnboardingComponents] building blocks:
 * - [OnboardingDescription] for the subtitle
 * - [TextInputForm] for the newsletter email input (Newsletter step)
 * - [Button] for "Continue" (Notification step)
 *
 * The outer card shell is provided by [OnboardingCard] in [OnboardingFlipCard],
 * so this composable only contains interior content.
 */
@Composable
private fun OnboardingCardFront(
    step: OnboardingStep,
    onValidateAndSubscribe: (emailAddress: String) -> Unit,
    onNotificationPermission: () -> Unit,
) {
    // Description text (shared by all steps)
    step.descriptionRes?.let {
        // Shown above the step-specific content whenever descriptionRes is set; a null resource
        // skips the text.
        OnboardingDescription(text = stringResource(it))
    }

    // Step-specific content
    when (step) {
        OnboardingStep.NEWSLETTER -> {
            // onInputValidate returns null for every input. The entered text is handed to
            // onValidateAndSubscribe through onSubmit.
            Modifier.padding(start = Spacing.medium, top = Spacing.medium, end = Spacing.medium).let { modifier ->
                TextInputForm(
                    modifier = modifier,
                    placeholder = stringResource(R.string.onboarding_newsletter_text_field_placeholder),
                    formLabel = stringResource(R.string.onboarding_newsletter_text_field_label_subscribe),
                    buttonText = stringResource(R.string.onboarding_newsletter_subscribe),
                    inputDescription = null,
                    supportingText = stringResource(R.string.onboarding_newsletter_text_field_message),
                    onInputValidate = { null },
                    onSubmit = onValidateAndSubscribe,
                    textFieldTestTag = "onboarding_email_text_field",
                    buttonTestTag = "onboarding_subscribe_button",
                    textFieldContentDescription = "Enter your email address to subscribe to newsletter",
                    contentDescription = "Subscribe to newsletter with entered email address"
                )
            }
        }

        OnboardingStep.NOTIFICATION -> {
            // The continue button appears only if the step supplies its text resource. Tapping it
            // runs onNotificationPermission, which PagerContent turns into the permission request.
            step.continueButtonTextRes?.let { res ->
                Button(
                    onClick = onNotificationPermission,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Spacing.huge,
                            end = Spacing.huge,
                            top = Spacing.xxLarge
                        ).testTag("onboarding_notification_continue_button"),
                    text = stringResource(res),
                    contentDescription = "Continue to enable push notifications"
                )
            }
        }

        else -> Unit
    }
}

/**
 * Back face of the onboarding card (shown after flipping).
 */
@Composable
private fun OnboardingCardBack(
    descriptionRes: Int,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .graphicsLayer {
                // The card has turned 180° around Y before this face is drawn, which on its own
                // would show the content reversed. The horizontal mirror undoes that, so the text
                // reads left to right again.
                scaleX = -1f
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("onboarding_thank_you_card"),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title resource is fixed, so the back faces of both cards share this title and
            // differ only in their description.
            Text(
                text = stringResource(R.string.onboarding_newsletters_thanks_you_title),
                modifier = Modifier
                    .padding(bottom = Spacing.cardItemSpacing)
                    .testTag("onboarding_thank_you_title"),
                color = AppColors.Black,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.brandDisplayLarge
            )

            Text(
                text = stringResource(descriptionRes),
                modifier = Modifier
                    .padding(bottom = Spacing.xxLarge)
                    .testTag("onboarding_thank_you_description"),
                color = AppColors.DarkGray,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            // The icon is a fixed 60 dp, independent of the screen dimensions.
            OnboardingIcon(
                modifier = Modifier.testTag("onboarding_success_check_icon"),
                color = Color.Unspecified,
                size = 60.dp
            )
        }
    }
}

/**
 * Card that turns around its vertical axis between a front and a back face. The flipped flag
 * drives the turn: true targets 180° and false targets 0°, over 100 ms with ease-out. rotation is
 * added on top as an external tilt. onFlip is called when flipped becomes true, at the start of
 * the turn rather than when it ends.
 */
@Composable
private fun OnboardingFlipCard(
    dimensions: OnboardingDimensions,
    flipped: Boolean,
    rotation: Float,
    onFlip: () -> Unit,
    front: @Composable () -> Unit,
    back: @Composable () -> Unit
) {

    // The animated angle moves toward the new target from its current value, so toggling flipped
    // mid-turn reverses direction without a jump.
    val rotationAnimation by animateFloatAsState(
        targetValue = if (flipped) 180f else 0f,
        animationSpec = tween(durationMillis = 100, easing = EaseOut),
        label = "card_flip"
    )

    // Keyed on flipped, so the effect restarts on every change and does nothing when the flag is
    // false. It also calls onFlip on first composition if the card is already flipped.
    LaunchedEffect(flipped) {
        if (flipped) onFlip()
    }

    // The face choice depends only on rotationAnimation, not on rotation, so the external tilt
    // never decides which face is drawn. While flipped is false the front is drawn at any angle.
    OnboardingCard(
        dimensions = dimensions,
        modifier = Modifier
            .graphicsLayer {
                // Example: with rotation 0 and the animation at 45°, rotationY is 45. At the end
                // of a flip it is 0 + 180 = 180, showing the mirrored back face. On the newsletter
                // card, flipRotation shifts the whole range by its current value.
                rotationY = rotation + rotationAnimation
            }
            .testTag("onboarding_flip_card")
    ) {
        // Switch to the back face once the card has turned past its edge
        if (flipped && rotationAnimation > 90f) back() else front()
    }
}

/**
 * One page of the onboarding pager: its step's content, wired to the view model. The welcome page moves on
 * to the next one by itself once it has been shown; the newsletter card subscribes the entered email
 * (onEmailSubmit); the notification card asks for the notification permission and records the answer.
 */
@Composable
internal fun PagerContent(
    page: Int,
    viewModel: OnboardingViewModel,
    dimensions: OnboardingDimensions,
    animationController: AnimationController,
    onEmailSubmit: (String) -> Unit,
    onSubmitEmail: (String) -> Unit,
    cardFlipState: CardFlipState,
    pagerState: PagerState,
) {
    // The step is looked up by page index in steps, so page must lie within that collection's
    // bounds.
    val step = steps[page]
    // The launcher is remembered across recompositions. Its callback stores the user's answer,
    // true or false, through setNotificationEnabled.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.setNotificationEnabled(granted)
    }
    if (step == OnboardingStep.WELCOME) {
        // Keyed on Unit, so the timer starts once when the welcome page enters composition. If the
        // page leaves composition within the 2 s, the delay is cancelled, and the page change with
        // it.
        LaunchedEffect(Unit) {
            delay(WELCOME_DURATION_MS)
            // The scroll runs in this effect's coroutine scope, so it is cancelled together with
            // the effect.
            PageScrollCoroutine(page, pagerState).invoke(this)
        }
    }
    // onFlip and onFlipFinished are empty here, so a card flip changes only what is drawn.
    OnboardingScreenContent(
        config = step,
        dimensions = dimensions,
        cardFlipState = cardFlipState,
        onboardingAnimation = animationController,
        onValidateAndSubscribe = onEmailSubmit,
        onNotificationPermission = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 notifications require this runtime permission. The system dialog is
                // shown, and its answer arrives in the launcher callback above.
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // Below API 33 there is no runtime permission for notifications, so the setting is
                // recorded as enabled without asking the user.
                viewModel.setNotificationEnabled(true)
            }
        },
        onFlip = {},
        onFlipFinished = {},
    )
}

/** How long the welcome page shows before the pager moves on to the newsletter. */
private const val WELCOME_DURATION_MS = 2_000L
