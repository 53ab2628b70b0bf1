package app.billing5.model

/** The title and optional subtitle that a paywall plan shows under its tier. */
data class PlanText(val title: String, val subtitle: String?)
