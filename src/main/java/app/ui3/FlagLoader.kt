/*
 * Sets the view model's isLoading from the debug LOADING flag, cast to Boolean.
 */
package app.ui3

import app.debug3.DebugActionId

internal suspend fun FlagLoader(sourceViewModel: OnboardingViewModel) {
  val viewModel = sourceViewModel
  viewModel.isLoading.value = viewModel.debugRepository.getFlag(DebugActionId.LOADING) as Boolean
}
