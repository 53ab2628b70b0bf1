/*
 * Stores the error from a ShowErrorSheet event in errorState, and resets it to null on any other
 * event.
 */
package dashboard

import androidx.compose.runtime.MutableState
import dashboard.ScreenState.ShowErrorSheet

internal class ErrorStateUpdater(
    private val errorState: MutableState<Throwable?>
) {
    suspend operator fun invoke(event: Any) {
        val error: Throwable? =
            if (event is ShowErrorSheet)
                event.error
            else
                null

        errorState.value = error

    }
}
