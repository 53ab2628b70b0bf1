/*
 * Runs the email step of onboarding: it shows loading, records the subscription flag, saves the
 * email off the main thread, starts user identification in the background, and then sends two
 * analytics events.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import app.email.SaveEmailAction
import app.util3.trackNewsletterSignup
import app.util3.trackScreenTransition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun completeEmailStep(viewModel: OnboardingViewModel, email: String) {
    viewModel.uiState.value = viewModel.uiState.value.copy(
        isLoading = true,
    )
    viewModel.onboardingRepository.preferenceStore.set(
        "onboarding_email_subscribed",
        true,
    )
    val saveEmailAction = SaveEmailAction(
        emailRepository = viewModel.userEmailRepository,
        email = email,
    )
    // The save runs on the IO dispatcher. If it throws, the later steps are skipped, but the
    // subscription flag set above stays true.
    withContext(Dispatchers.IO) {
        saveEmailAction()
    }
    // launch does not wait, so the analytics calls below run without waiting for identification to
    // finish.
    viewModel.viewModelScope.launch { persistValue(viewModel, email) }
    viewModel.analyticsSender.trackScreenTransition(
        fromScreenName = "email_confirm",
        toScreenName = "email",
        emptyMap(),
    )
    viewModel.analyticsSender.trackNewsletterSignup(source = "onboarding")
}
