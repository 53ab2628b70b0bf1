package app.access

/** The outcome of one access check: open the content, ask to subscribe, or ask to sign in. */
enum class AccessDecision { Granted, Denied, Restricted }
