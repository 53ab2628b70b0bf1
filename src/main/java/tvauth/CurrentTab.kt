package tvauth

/** The tab a flow was started from, so it can go back there when it ends. */
enum class CurrentTab { HOME, WATCH, PROFILE, UNKNOWN }
