package app.sellalix.data

/** A TV provider as the providers grid shows it: its id, name, the name's initial and its logo. */
data class TvProviderInfo(val id: String, val name: String, val initial: String, val logoUrl: String?)
