/*
 * Invoking it asks the given DebugViewModel to fetch its uuid.
 */
package app.debug

class LoadSettingsCoroutine(private val vm: DebugViewModel) {
    suspend operator fun invoke() {
        vm.fetchUuid()
    }
}
