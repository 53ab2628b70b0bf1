package app.home

import kotlinx.coroutines.flow.update

internal suspend fun DismissAnnouncementCoroutine(homeViewModel: HomeViewModel) {
	// Does nothing unless the state is SuccessState with a non-null announcement.
	val uiState = homeViewModel.mutableUiState.value as? SuccessState ?: return
	val currentData = uiState.data
	val announcement = currentData.announcement ?: return
	// Stores the content under DISMISSED_ANNOUNCEMENT before clearing it from the UI state.
	homeViewModel.preferences.dataStore.setString(
		"DISMISSED_ANNOUNCEMENT", announcement.content
	)
	// Remove the dismissed announcement from the current state
	homeViewModel.mutableUiState.update { current ->
		// Clears only the announcement. Other fields keep their current values.
		(current as? SuccessState)?.let {
			it.copy(data = it.data.copy(announcement = null))
		} ?: current
	}
}
