package app.ui.amplitude

import app.core2.DelegatingHandler
import app.wrapper.TaggedDelegate
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import player2.PlayerState

class ViewModelState(
    component: DelegatingHandler,
    @JvmField val session: TaggedDelegate,
) :
    ViewModel() {

    /**
     * Captured once at construction; the MutableStateFlow is not kept, so this value never changes
     * afterwards.
     */
    @JvmField
    val authFlow: StateFlow<Boolean> =
        MutableStateFlow((component.delegate as PlayerState).session != null).asStateFlow()

    @JvmField
    val paywallFlow: StateFlow<Boolean> =
        MutableStateFlow((session.delegate as PlayerState).profile != null).asStateFlow()

    @JvmField
    val mapFlow = MutableStateFlow((session.delegate as PlayerState).session?.all().orEmpty())

    /**
     * Read-only view of mapFlow.
     */
    @JvmField
    val sessionFlow = mapFlow.asStateFlow()
}
