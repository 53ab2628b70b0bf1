/*
 * Shows a centered progress spinner while it waits for the view model's subscription event, then
 * hands a route to the caller through onStateChange.
 */
package subscription.entrypoint

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import designsystem.icons.AppColors
import kotlinx.coroutines.flow.collectLatest
import com.eltevio.android.feature.subscription.manage.navigation.ManageSubscriptionRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute

@Composable
fun SubscriptionEntryScreen(
    modifier: Modifier = Modifier,
    viewModel: SubscriptionEntryViewModel = hiltViewModel(),
    onStateChange: (Any) -> Unit,
) {
    // Subscribed users go one way, every other event leads to the other route
    LaunchedEffect(Unit) {
        // Because eventsFlow replays its newest event, this collector still gets the current state
        // even if it starts after that event was emitted; each later event calls onStateChange
        // again.
        viewModel.eventsFlow.collectLatest { event ->
            if (event == SubscriptionEntryEvent.Subscribed) {
                onStateChange(ManageSubscriptionRoute)
            } else {
                // Both NotSubscribed and Expired arrive here.
                onStateChange(SubscriptionPaywallRoute)
            }
        }
    }

    // Only a spinner is drawn, so nothing on screen depends on the event.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppColors.primary)
    }
}
