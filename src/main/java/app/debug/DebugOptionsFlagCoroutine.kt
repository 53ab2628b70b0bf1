/*
 * Sets IS_DEBUG_OPTIONS_ENABLED to true in the view model's preference store.
 */
package app.debug

class DebugOptionsFlagCoroutine(private val vm: DebugViewModel) {
    suspend operator fun invoke() {
        vm.debugRepository.preferenceStore.setBoolean("IS_DEBUG_OPTIONS_ENABLED", true)
    }
}
