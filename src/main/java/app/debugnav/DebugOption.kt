package app.debugnav

/** A screen that the debug screen opens. */
sealed interface DebugOption

data object MinoTroAction : DebugOption
data object DashboardAction : DebugOption
data object SubscriptionEntryAction : DebugOption
data object NotificationChannelAction : DebugOption
data object AmplitudeDebugAction : DebugOption
