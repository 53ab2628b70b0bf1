/*
 * Models one editor block from a GraphQL response: a required typename, an optional type and one
 * nullable slot for each possible block variant.
 */
package app.graphql

data class EditorBlock(
    val typename: String,
    val type: String?,
    val coreHeading: CoreHeading?,
    val rkvStorylines: StorylinesBlock?,
    val rkvFeed: FeedBlock?,
    val rkvTopicBar: TopicBarBlock2?,
    val rkvShowPanel: ShowPanelBlock?,
    val rkvTopicLoadMoreButton: AttributesHolder?,
    val msnowElectionCalendar: ElectionCalendarBlock?,
    val msnowCountdown: OnMsnowCountdown?,
    val msnowElectionScoreCard: IframeModel?,
    val coreImage: CoreImage?
    ) {
    /**
     * toString prints each field under its on-prefixed GraphQL fragment name, so typename shows as
     * __typename and coreHeading as onCoreHeading.
     */
    override fun toString(): String {
        return "EditorBlock(__typename=$typename, type=$type, onCoreHeading=$coreHeading, onRkvStorylines=$rkvStorylines" +
                ", onRkvFeed=$rkvFeed, onRkvTopicBar=$rkvTopicBar, onRkvShowPanel=$rkvShowPanel, onRkvTopicLoadMoreButton=" +
                "$rkvTopicLoadMoreButton, onMsnowElectionCalendar=$msnowElectionCalendar, onMsnowCountdown=$msnowCountdown" +
                ", onMsnowElectionScoreCard=$msnowElectionScoreCard, onCoreImage=$coreImage)"
    }
}
