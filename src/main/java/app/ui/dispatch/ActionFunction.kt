/*
 * Runs one of many zero-argument UI or database actions, chosen by the integer kind. invoke casts
 * receiver to the type that kind expects, then acts on it: most branches update a state flow on
 * the receiver or launch a coroutine in its viewModelScope. Kinds 20 to 22 ignore the receiver and
 * return a Boolean about the current thread; every other branch returns Unit. kind and receiver
 * must be paired correctly, because a receiver of the wrong type throws ClassCastException at the
 * cast.
 */
package app.ui.dispatch

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dialogs.DialogState
import app.error.EmptyEmailError
import app.error.InvalidEmailError
import validation.EmailPattern
import app.compose.screens.VodPlayerViewModel
import feature.onboarding.beacon.EmailStepViewModel
import feature.onboarding.beacon.ProfileLoading
import feature.onboarding.beacon.LoadProfileCoroutine
import app.player.MediaType2
import dashboard.UserViewModel
import dashboard.ShowLoadingAction
import navigation.NavState
import app.ui3.AppState
import app.ui3.MaintenanceCheckContinuation
import app.ui3.OnboardingViewModel
import account.forgotpassword.ForgotPasswordViewModel
import account.forgotpassword.SendResetLink
import account.forgotpassword.SendResetLinkCoroutine
import app.auth3.LoginViewModel
import app.auth3.LoginError
import app.auth3.LoginAttemptRunner
import otp.OtpLoginViewModel
import otp.LoadingEvent
import otp.EditEmailEvent
import otp.VerifyOtpCoroutine
import otp.SendOtpCoroutine
import app.debug.DebugViewModel
import app.debug.DelayedDismissCoroutine
import app.profile2.ObserveUserCoroutine
import app.profile2.ProfileViewModel
import app.ui.feed.WatchViewModel
import video.NoVideoSection

/**
 * kind picks the branch in invoke and never changes; receiver is held as Any and cast inside each
 * branch.
 */
internal class ActionFunction(
    private val kind: Int,
    private val receiver: Any,
) : () -> Any {
    /**
     * Callers that use kinds 20 to 22 as predicates must cast the Any result to Boolean.
     */
    override operator fun invoke(): Any {
        when (kind) {
            // Kind 0 clears the dialog by setting null, while kind 1 replaces it with a fresh
            // default DialogState.
            0 -> (receiver as SellaLixViewModel).dialogState.update { null }
            1 -> (receiver as SellaLixViewModel).dialogState.update { DialogState() }
            2 -> {
                val b = receiver as EmailStepViewModel
                // While a profile load is running, further calls do nothing, so each load launches
                // only one LoadProfileCoroutine.
                if (b.uiStateMutable.value is ProfileLoading) return Unit
                val email = b.profile.value.email
                val profileState = b.profileMutable

                // The empty check comes before the pattern check: "" gives EmptyEmailError and
                // "abc" gives InvalidEmailError. Both return without touching uiState.
                if (email.isEmpty()) {
                    profileState.update {
                        it.copy(emailError = EmptyEmailError)
                    }
                    return Unit
                }

                if (!EmailPattern.matchesPattern(email)) {
                    profileState.update {
                        it.copy(emailError = InvalidEmailError)
                    }
                    return Unit
                }

                // Loading is set before the launch so the guard above stops a second launch.
                // Clearing emailError removes a message left from an earlier failed attempt.
                b.uiStateMutable.update { ProfileLoading }
                profileState.update {
                    it.copy(emailError = null)
                }
                b.viewModelScope.launch(block = LoadProfileCoroutine(b, email, null))
            }
            3 -> (receiver as VodPlayerViewModel).playerManager.play(MediaType2.VOD)
            4 -> {
                val b = receiver as WatchViewModel
                // Flips the current access flag: if liveTvAccess is true, this calls
                // setEnabled(LIVE_TV, false).
                val enabled = !b.liveTvAccess.value
                b.playerManager.setEnabled(MediaType2.LIVE_TV, enabled)
            }
            5 -> (receiver as WatchViewModel).uiState.update { NoVideoSection }
            6 -> (receiver as WatchViewModel).playerManager.release(MediaType2.LIVE_TV)
            // Kinds 7 and 8 act the same, as do the paired kinds below.
            7, 8 -> {
                (receiver as UserViewModel).refresh()
            }
            9, 10 -> {
                val b = receiver as UserViewModel
                b.viewModelScope.launch(block = ShowLoadingAction(b, null))
            }
            11, 12 -> {
                (receiver as NavState).navigateBack2()
            }
            13 -> {
                val b = receiver as OnboardingViewModel
                b.viewModelScope.launch(block = MaintenanceCheckContinuation(b, null))
            }
            14, 15 -> {
                val b = receiver as AppState
                // The flow is reset to null before the refresh; kind 16 refreshes without
                // resetting it.
                b.topLevelFlow.value = null
                b.refreshData()
            }
            16 -> (receiver as AppState).refreshData()
            17 -> {
                val b = receiver as ForgotPasswordViewModel
                val email = b.email.value
                // An email that fails the pattern only turns loading off and sets no error.
                if (!EmailPattern.matchesPattern(email)) {
                    b.loading.value = false
                    return Unit
                } else {
                    // The event is published before the coroutine starts, so observers see
                    // SendResetLink first.
                    b.events.value = SendResetLink
                    b.viewModelScope.launch(block = SendResetLinkCoroutine(b, null))
                    return Unit
                }
            }
            18 -> {
                // Closes the database: cancels its scope, stops invalidation tracking and closes connections
                val database = receiver as RoomDatabase
                database.coroutineScope.cancel(null)
                database.invalidationTracker.stop()
                database.connectionManager.close()
            }
            19 -> {
                val b = receiver as LoginViewModel
                // The error is cleared before the attempt, and the events value at this moment is
                // passed to LoginAttemptRunner.
                b.uiState.update { it.copy(errorMessage = LoginError.NONE) }
                b.viewModelScope.launch(block = LoginAttemptRunner(b, b.events.value, null))
            }
            20 -> {
                // Kinds 20 and 21 test the current thread's name for a fixed substring; kind 22 is
                // true on any thread other than the main looper's.
                return Thread.currentThread().name.contains("Firebase Background Thread #")
            }
            21 -> {
                return Thread.currentThread().name.contains("Firebase Blocking Thread #")
            }
            22 -> {
                return !Looper.getMainLooper().isCurrentThread
            }
            23 -> {
                val b = receiver as OtpLoginViewModel
                val eventsStateFlow = b.events
                var previous = eventsStateFlow.value
                var loadEvent = LoadingEvent
                // Retries compareAndSet with a freshly read value until events holds LoadingEvent,
                // so the swap goes through even if other writers change events at the same time.
                while (!eventsStateFlow.compareAndSet(previous, loadEvent)) {
                    previous = eventsStateFlow.value
                }
                b.viewModelScope.launch(block = SendOtpCoroutine(b, null))
            }
            24 -> {
                val b = receiver as OtpLoginViewModel
                val eventsStateFlow = b.events
                var previous = eventsStateFlow.value
                var loadEvent = LoadingEvent
                // Same swap as kind 23, but it then launches OTP verification instead of sending.
                while (!eventsStateFlow.compareAndSet(previous, loadEvent)) {
                    previous = eventsStateFlow.value
                }
                b.viewModelScope.launch(block = VerifyOtpCoroutine(b, null))
            }
            25 -> {
                val b = receiver as OtpLoginViewModel
                val eventsStateFlow = b.events
                var previous = eventsStateFlow.value
                var editEvent = EditEmailEvent
                while (!eventsStateFlow.compareAndSet(previous, editEvent)) {
                    previous = eventsStateFlow.value
                }
                // After switching to EditEmailEvent, the email field and its error are cleared so
                // editing starts blank.
                b.uiState.update { it.copy(email = "", emailError = null) }
            }
            26 -> {
                val b = receiver as DebugViewModel
                // When navigator.reset() returns true, this call does nothing more.
                if (b.navigator.reset()) return Unit
                // With retryCount above zero, the call only fetches again. Otherwise it counts a
                // poll and restarts the delayed-dismiss job, cancelling the old one so at most one
                // is held in job.
                if (b.retryCount > 0) {
                    b.fetchUuid()
                    return Unit
                } else {
                    b.pollCount++
                    b.job?.cancel(null)
                    b.job = b.viewModelScope.launch(block = DelayedDismissCoroutine(b, null))
                    return Unit
                }
            }
            27 -> {
                val b = receiver as DebugViewModel
                if (b.navigator.reset()) return Unit
                // Fewer than 5 polls means fetch again. Otherwise retryCount goes up, the job
                // restarts, and loadingState turns true only on the step that makes retryCount
                // exactly 5 (4 to 5, not 5 to 6).
                if (b.pollCount < 5) {
                    b.fetchUuid()
                    return Unit
                } else {
                    b.retryCount++
                    b.job?.cancel(null)
                    b.job = b.viewModelScope.launch(block = DelayedDismissCoroutine(b, null))
                    if (b.retryCount == 5) b.loadingState.value = true
                    return Unit
                }
            }
            28 -> {
                val b = receiver as DebugViewModel
                // Clears the loading flag before fetching again.
                b.loadingState.value = false
                b.fetchUuid()
                return Unit
            }
            else -> {
                // Any kind not matched above, including values past 28, is treated as a
                // ProfileViewModel.
                val b = receiver as ProfileViewModel
                b.viewModelScope.launch(block = ObserveUserCoroutine(b, null))
            }
        }
        return Unit
    }
}
