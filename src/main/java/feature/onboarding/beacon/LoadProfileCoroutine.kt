/*
 * Looks up a profile by id and routes the email step. A found profile leads to login, a null
 * profile or ProfileNotFoundException leads to registration, and any other failure becomes the
 * form's error.
 */
package feature.onboarding.beacon

import app.error.DefaultError
import error.ProfileNotFoundException
import kotlinx.coroutines.flow.update

internal suspend fun loadProfile(viewModel: EmailStepViewModel, profileId: String) {
    viewModel.profileRepository.fetchProfile(profileId)
        .onSuccess { userDetails ->
            viewModel.uiStateMutable.update { AppIdleState }

            if (userDetails != null) {
                viewModel.events.emit(NavigateToLogin(profileId))
            } else {
                viewModel.events.emit(NavigateToRegistration(profileId))
            }
        }
        .onFailure { error ->
            viewModel.uiStateMutable.update { AppIdleState }

            if (error is ProfileNotFoundException) {
                viewModel.events.emit(NavigateToRegistration(profileId))
            } else {
                viewModel.profileMutable.update { it.copy(error = DefaultError(error)) }
            }
        }
}
