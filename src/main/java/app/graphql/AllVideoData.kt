package app.graphql

data class AllVideoData(
    val allVideo: AllVideoFeed?
) : p5.H {
    /**
     * Prints allVideo=null when the feed is absent.
     */
    override fun toString(): String {
        return "Data(allVideo=$allVideo)"
    }
}
