package preview

/** Where the live event's player stands: before the show, on air, or after it. */
enum class SleLivePlayerState { NotStarted, Live, Ended }
