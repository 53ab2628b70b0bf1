package app.onboarding

/**
 * Calls fetchWithBearerToken on the session repository, with the given key as authToken.
 */
private suspend fun removeKey(viewModel: OnboardingViewModel, key: String) {
    viewModel.sessionRepository.fetchWithBearerToken(authToken = key)
}
