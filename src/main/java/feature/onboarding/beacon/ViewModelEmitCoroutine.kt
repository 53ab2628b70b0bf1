/*
 * Emits one ReloadSwimlanes event on the view model's eventChannel.
 */
package feature.onboarding.beacon

class ViewModelEmitCoroutine(
    private val viewModel: ProfileViewModel,
) {
    suspend fun run() {
        viewModel.eventChannel.emit(ProfileDetailsEvent.ReloadSwimlanes)
    }
}
