package ads.params

/** The ad break a request is for: the pre-roll of a VOD video or the breaks of the live TV channel. */
enum class AdType {
    PREROLL,
    LIVE_TV,
}
