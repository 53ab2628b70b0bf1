/*
 * Renders one pager page of onboarding: it picks the step for the page index, reads the email form
 * state, and hands that to onboardingScreenContent along with four remembered callbacks. The
 * callbacks are stored in consecutive composer slots. That makes the order of the rememberedValue
 * calls part of the contract, so they must run unconditionally and in the same order on every
 * composition.
 */
package app.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.accessibility.OnboardingDimensions
import app.feedback.AnimationController
import onboarding.OnboardingStep
import compose3.ActivityLauncher

class OnboardingPageContent(
    private val viewModel: OnboardingViewModel,
    private val stepContent: OnboardingDimensions,
    private val stepCallbacks: AnimationController,
    private val emailInputState: ActivityLauncher,
    private val onSubmitEmail: (Boolean) -> Unit,
    private val emailFormState: MutableState<OnboardingStep>,
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: PagerScope,
        page: Int,
        composer: Composer,
        p: Int,
    ) {
        // Throws if the pager offers more pages than onboardingSteps holds.
        val step = onboardingSteps[page]
        val emailFormValue = emailFormState.value // This read triggers recomposition when the value changes

        // changedInstance compares by identity, so a new view model instance rebuilds the bound
        // validation reference.
        val validateChanged = composer.changedInstance(viewModel)
        var validateAction = composer.rememberedValue()
        if (validateChanged || validateAction == Composer.Empty) {
            validateAction = viewModel::validateAndSubscribeEmail
            composer.updateRememberedValue(validateAction)
        }

        // Non-short-circuit "or" so every key is reported to the composer
        val emailSubmissionChanged =
            composer.changedInstance(emailInputState) or
                composer.changedInstance(viewModel) or
                composer.changed(onSubmitEmail)
        var emailSubmissionAction = composer.rememberedValue()
        if (emailSubmissionChanged || emailSubmissionAction == Composer.Empty) {
            // Id 0 routes to the notification branch: on Android 13 and up it asks for permission
            // through emailInputState, otherwise it enables notifications, calls
            // onSubmitEmail(true) and marks the form done.
            emailSubmissionAction = OnboardingActionLambda(emailInputState, viewModel, onSubmitEmail, emailFormState, 0)
            composer.updateRememberedValue(emailSubmissionAction)
        }

        val nextPageChanged = composer.changedInstance(stepCallbacks)
        var nextPageAction = composer.rememberedValue()
        if (nextPageChanged || nextPageAction == Composer.Empty) {
            nextPageAction = ControllerAction(stepCallbacks, 0)
            composer.updateRememberedValue(nextPageAction)
        }

        // Checked again rather than reusing the earlier flag, because each changed call reads and
        // updates its own slot.
        val previousPageChanged = composer.changedInstance(stepCallbacks)
        var previousPageAction = composer.rememberedValue()
        if (previousPageChanged || previousPageAction == Composer.Empty) {
            previousPageAction = ControllerAction(stepCallbacks, 1)
            composer.updateRememberedValue(previousPageAction)
        }

        // The remembered values come back as Any?, hence the casts to the function types the
        // content expects.
        onboardingScreenContent(
            0,
            stepCallbacks,
            stepContent,
            emailFormValue,
            step,
            emailSubmissionAction as () -> Unit,
            nextPageAction as () -> Unit,
            previousPageAction as () -> Unit,
            composer,
            validateAction as (String) -> Unit
        )
    }
}
