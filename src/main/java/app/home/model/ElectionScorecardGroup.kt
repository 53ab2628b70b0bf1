package app.home.model

/**
 * The iframe URLs of consecutive election scorecard blocks, in page order.
 */
data class ElectionScorecardGroup(
    val urls: List<String>
) : HomeItem()
