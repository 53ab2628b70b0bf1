package app.shorts2

import app.access.Access
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Answers the access events of the shorts screen: sign-in (ALLOWED) or the paywall (DENIED) through [navigate];
 * any other event closes the screen. The access check ends either way.
 */
class ShortsFlowCollector(
    private val navigate: Function1<*, *>,
    private val viewModel: ShortsViewModel,
    private val onClose: () -> Unit,
) : FlowCollector<Access> {
    override suspend fun emit(value: Access) {
        viewModel.uiStateFlow.update { it.copy(isValidatingAccess = false) }
        @Suppress("UNCHECKED_CAST")
        val open = navigate as (Any) -> Any?
        when (value) {
            Access.ALLOWED -> open(LoginRoute)
            Access.DENIED -> open(SubscriptionPaywallRoute)
            Access.OTHER -> onClose()
        }
    }
}
