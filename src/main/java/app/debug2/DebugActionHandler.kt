/*
 * A function object that takes one untyped parameter and launches a coroutine in the view model's
 * scope. The action type fixed at construction decides which work runs, so each instance always
 * handles the same action.
 */
package app.debug2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Single class that handles multiple Debug actions
 */
class DebugActionHandler(
    private val viewModel: AppViewModel,
    private val actionType: DebugActionType
) : (Any) -> Unit {
    enum class DebugActionType {
        SELECT_API_URL,
        TOGGLE_DEBUG_OPTIONS,
    }

    override fun invoke(params: Any) {
        when (actionType) {
            DebugActionType.SELECT_API_URL -> {
                viewModel.viewModelScope.launch {
                    // For this action the parameter must be a String, and the cast throws inside
                    // the coroutine for any other type.
                    IteratePreviewCoroutine(viewModel, params as String)
                }
            }

            DebugActionType.TOGGLE_DEBUG_OPTIONS -> {
                viewModel.viewModelScope.launch {
                    ToggleDebugOptionsCoroutine(viewModel)
                }
            }
        }
    }
}
