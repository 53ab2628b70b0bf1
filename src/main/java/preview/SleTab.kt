package preview

/**
 * Tab of the live event screen: the show details or the other events of the league.
 */
enum class SleTab {
    DETAIL,
    MORE_EVENT,
}
