package auth2

import app.billing2.ProviderClientHolder
import app.billing2.ProviderFlow
import vo.CoroutineScope
import yo.SharingStarted
import yo.flow
import yo.stateIn

class AuthStateHolder(
    bedrockAuthAdapter: ProviderClientHolder,
    val applicationScope: CoroutineScope
) {
    /**
     * Holds null until the first value arrives; upstream collection stops 5000 ms after the last
     * subscriber leaves.
     */
    val authState = flow(ProviderFlow(bedrockAuthAdapter))
        .stateIn(applicationScope, SharingStarted.WhileSubscribed(5000), null)
}
