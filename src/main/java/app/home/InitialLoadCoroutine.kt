/*
 * Pairs the latest flags with the latest user and hands every new pair to onFlagsChanged.
 */
package app.home

import kotlinx.coroutines.flow.combine

internal suspend fun InitialLoadCoroutine(viewModel: HomeViewModel) {
	combine(
		viewModel.flagsState, viewModel.userFlow
	) { flags, user -> flags to user }
		.collect { (flags, user) -> viewModel.onFlagsChanged(flags, user) }
}
