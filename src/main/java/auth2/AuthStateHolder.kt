/*
 * Exposes the provider's authentication state as a StateFlow shared in the application scope.
 */
package auth2

import app.billing2.ProviderClientHolder
import app.billing2.ProviderFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class AuthStateHolder(
    bedrockAuthAdapter: ProviderClientHolder,
    val applicationScope: CoroutineScope
) {
    /**
     * Starts collecting ProviderFlow on the first subscriber and stops five seconds after the last
     * one leaves. It holds null until the first emission.
     */
    val authState = flow(ProviderFlow(bedrockAuthAdapter)::collect)
        .stateIn(applicationScope, SharingStarted.WhileSubscribed(5000), null)
}
