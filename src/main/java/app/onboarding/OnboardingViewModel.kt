package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.trackNotificationEvent
import app.coroutine2.OnboardingPreferences
import app.email.EmailStore
import app.events.PushNotificationManager
import analytics.AnalyticsTracker
import app.identity2.IdentityManager
import app.media.NotificationEvents.ENABLE_NOTIFICATIONS
import app.media.NotificationEvents.SKIP_NOTIFICATIONS
import onboarding.OnboardingStep
import onboarding.OnboardingUiState
import app.media.AnalyticsEvent
import app.media.PageLoadEvent
import app.media.Param
import app.preference.PreferenceStoreHolder
import app.support.NewsletterRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * ViewModel for onboarding screens.
 * Manages notification permissions and onboarding completion state.
 */
class OnboardingViewModel(
    private val onboardingRepository: OnboardingPreferences,
    private val notificationManager: PushNotificationManager,
    private val sessionRepository: NewsletterRepository?,
    private val userEmailRepository: EmailStore,
    private val mParticleManager: IdentityManager,
    private val analyticsSender: AnalyticsTracker,
    private val notificationRepository: PreferenceStoreHolder,
) : ViewModel() {
    /**
     * Starts with an empty email and every flag false; init fills in the stored email once it has
     * loaded.
     */
    private val uiState = MutableStateFlow(OnboardingUiState("", null, false, null, false, false))
    val uiStateFlow = uiState.asStateFlow()

    // Combines the three stored onboarding flags into a single state
    val completedStepCount =
        combine(
            onboardingRepository.preferenceStore.observeBoolean("onboarding_completed"),
            onboardingRepository.preferenceStore.observeBoolean("onboarding_email_subscribed"),
            onboardingRepository.preferenceStore.observeBoolean("onboarding_notification_step_completed"),
        ) { completed, emailSubscribed, notificationStepCompleted ->
            listOf(completed, emailSubscribed, notificationStepCompleted).count { it }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /** Whether the flow was finished before: the stored onboarding_completed flag. */
    val onboardingCompletedFlow =
        onboardingRepository.preferenceStore.observeBoolean("onboarding_completed")
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        // Loads the saved email after construction; a missing email becomes an empty string, so
        // the field is never null.
        viewModelScope.launch {
            val savedEmail = userEmailRepository.preferenceDataStore.getString("email")
            uiState.value = uiState.value.copy(email = savedEmail.orEmpty())
        }
    }

    fun setNotificationEnabled(enable: Boolean) {
        // The prompt counts as asked whatever the answer, so a refusal is recorded too.
        uiState.value = uiState.value.copy(notificationPermissionGranted = enable, isNotificationStepCompleted = true)
        notificationManager.setUserNotificationsEnabled(enable)

        // Runs in the background, so the analytics event below can be sent before the step flag is
        // stored.
        viewModelScope.launch {
            // Check if we're in the notification step of onboarding
            // and if we haven't completed it yet
            val isNotificationStepCompleted =
                onboardingRepository.preferenceStore.observeBoolean("onboarding_notification_step_completed").first()
            // Writes the flag only while it is still false, so repeated calls don't mark the step
            // again.
            if (!isNotificationStepCompleted) {
                onboardingRepository.markOnboardingNotificationStepCompleted()
            }
        }

        // Sent for both answers; the page type tells opt-in from opt-out.
        analyticsSender.trackNotificationEvent(
            name = "notification",
            pageType = if (enable) ENABLE_NOTIFICATIONS else SKIP_NOTIFICATIONS,
        )
    }

    /**
     * The newsletter step's email: it is signed up for the newsletter (on its own scope, a failure logged), kept, the
     * step is recorded as done and the user is identified by it.
     */
    fun onEmailSubmitted(email: String) {
        uiState.value = uiState.value.copy(email = email, emailErrorRes = null, isEmailSubscribed = true)
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e -> AppLogger.error(e) }) { sessionRepository?.subscribeToNewsletter(email) }
        viewModelScope.launch {
            onboardingRepository.preferenceStore.setBoolean("onboarding_email_subscribed", true)
            userEmailRepository.preferenceDataStore.setString("email", email)
            mParticleManager.identifyWithEmail(email)
        }
    }

    /** A step came into view: the stored flags are read again for it. */
    suspend fun onStepShown(step: OnboardingStep) {
        onboardingRepository.loadOnboardingFlags()
    }

    fun trackPageView(step: OnboardingStep) {
        analyticsSender.track(AnalyticsEvent(PageLoadEvent, listOf(Param("page name", "onboarding_" + step.name.lowercase()))))
    }
}
