package app.shorts2

/** The shorts feed failed to load; [action] names the load that failed, so a retry repeats it. */
data class ShortsError(val action: ShortsAction) : ShortsStatus()

/** The load a shorts error came from: the first page or a following one. */
enum class ShortsAction { InitialPageError, NextPageError }
