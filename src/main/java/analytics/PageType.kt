package analytics

/** The page types that Adobe page hits report as msnow.newpagetype. */
enum class PageType(val value: String) {
    ARTICLE("article"),
    COVER("cover"),
    FRONT("front"),
    TAB("tab"),
    ONBOARDING("onboarding"),
    UNKNOWN("not available"),
}
