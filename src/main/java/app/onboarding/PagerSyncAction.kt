/*
 * Keeps the onboarding card state and animations in step with the pager's current page. Each run
 * looks up the step for pagerState.currentPage in steps and rebuilds controlsState so only that
 * step's flip flag survives. It then forces to true any flags the UI state already marks as done,
 * and finally launches that step's animation sequence on animationController.scope.
 */
package app.onboarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.cache.ValueUtils
import app.feedback.AnimationController
import app.feedback.ClearEdgesCoroutine
import app.feedback.DelayedShakeSequence
import app.feedback.PulseSequence
import app.feedback.ResetAndShowSequence
import app.feedback.ResetAndShowWithFade
import app.webview.ClickHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import onboarding.CardFlipState
import onboarding.OnboardingStep
import onboarding.OnboardingUiState

class PagerSyncAction(
    private val pagerState: PagerState,
    private val animationController: AnimationController,
    private val controlsState: MutableState<CardFlipState>,
    private val visibilityState: State<OnboardingUiState>,
    private val pageIndex: State<Int>,
    private val scope: CoroutineScope,
    private val viewModel: OnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused. Each branch launches on animationController.scope, so invoke
     * returns once the sequences start, not when they finish.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val page = pagerState.currentPage
        val controls = steps[page]
        // state holds the previous value, read before any write. Example: previous (true, true)
        // gives (true, false) on NEWSLETTER, (false, true) on NOTIFICATION and (false, false) on
        // any other step.
        var state = controlsState.value
        // Each step keeps only its own flip flag from the previous state.
        controlsState.value =
            when (controls) {
                OnboardingStep.NEWSLETTER -> CardFlipState(state.isEmailSubscribed, false)
                OnboardingStep.NOTIFICATION -> CardFlipState(false, state.notificationPermissionGranted)
                else -> CardFlipState(false, false)
            }

        if (visibilityState.value.isEmailSubscribed) {
            // controlsState is read again after the reset, so the notification flag just set is
            // kept. Example on WELCOME with both UI flags true: (false, false) becomes (true,
            // false), then (true, true).
            controlsState.value = CardFlipState(true, controlsState.value.notificationPermissionGranted)
        }

        if (visibilityState.value.isNotificationStepCompleted) {
            controlsState.value = CardFlipState(controlsState.value.isEmailSubscribed, true)
        }

        when (controls) {
            OnboardingStep.WELCOME -> {
                // pageIndex is passed to coerceInInt with bounds 0 and steps.size - 1. PagerJob
                // then gets the outer scope, not the animation scope.
                val index =
                    ValueUtils.coerceInInt(
                        pageIndex.value,
                        0,
                        steps.size - 1,
                    )
                val pagerJob = PagerJob(scope, index, pagerState, 0)
                animationController.scope.launch(
                    block = PulseSequence(animationController, pagerJob)
                )
            }
            OnboardingStep.NEWSLETTER -> {
                animationController.scope.launch(
                    block = ClearEdgesCoroutine(animationController)
                )
                // This is launched separately from ClearEdgesCoroutine, so neither waits for the
                // other.
                animationController.scope.launch(
                    block = ResetAndShowSequence(animationController, ::Blocking)
                )
            }
            OnboardingStep.NOTIFICATION -> {
                animationController.scope.launch(
                    block = ResetAndShowWithFade(animationController, ::Blocking)
                )
            }
            // ClickHandler receives the outer scope and the view model, not the animation scope.
            OnboardingStep.ALL_DONE ->
                animationController.scope.launch(
                    block = DelayedShakeSequence(
                        animationController,
                        ClickHandler(scope, viewModel, 2),
                    )
                )
        }
    }
}
