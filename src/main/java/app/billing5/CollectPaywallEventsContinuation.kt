package app.billing5

import android.content.Context
import kotlinx.coroutines.flow.collectLatest

// Starts the view model's work, then handles each one-off paywall event.
internal suspend fun SubscriptionViewModel.collectPaywallEvents(context: Context, navigator: (PaywallEvent) -> Unit) {
    // start() runs before any event is collected.
    start()
    // A new event cancels a handler still running for the previous one.
    events.collectLatest { event ->
        handlePaywallEvent(event, context, navigator)
    }
}
