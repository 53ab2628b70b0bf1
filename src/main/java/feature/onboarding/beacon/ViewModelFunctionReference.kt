package feature.onboarding.beacon

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelFunctionReference(
    private val receiver: ProfileViewModel,
) : Function4<String, String, String, String, Unit> {
    // The four submitted values are not used; only the event is emitted.
    override fun invoke(
        p1: String,
        p2: String,
        p3: String,
        p4: String,
    ) {
        // Launched in viewModelScope, so the caller does not suspend and the emit is cancelled
        // with the view model.
        receiver.viewModelScope.launch {
            ViewModelEmitCoroutine(receiver).run()
        }
    }
}
