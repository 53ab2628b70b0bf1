package app.account

/**
 * What the account dashboard asks navigation for (SubscriptionCheckHandler routes each: login,
 * manage subscription, paywall).
 */
sealed interface AccountEvent

data object AccountLoginClick : AccountEvent

data object AccountManageSubscriptionClick : AccountEvent

data object AccountPaywallClick : AccountEvent
