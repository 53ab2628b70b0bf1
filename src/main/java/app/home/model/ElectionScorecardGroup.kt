package app.home.model

/**
 * Each element is a calendar row, despite the property name urls.
 */
data class ElectionScorecardGroup(
    val urls: List<ElectionCalendarRow>
) : HomeItem()
