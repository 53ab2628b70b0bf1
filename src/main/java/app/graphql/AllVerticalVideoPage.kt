package app.graphql

/**
 * One page of vertical videos: the nodes and the page info, both required.
 */
data class AllVerticalVideoPage(
    val nodes: List<VerticalVideoNode2>,
    val pageInfo: PageInfo,
)
