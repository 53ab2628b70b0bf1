package app.debug3

/**
 * Developer switches and actions of the debug section. Each is stored under its own name; the
 * BUTTON ones act when tapped instead of holding a state.
 */
enum class DebugActionId(private val title: String, private val renderer: DebugFlagRenderer) : TabItem {
    ARTICLE("Article debug info", DebugFlagRenderer.SWITCH),
    ARTICLE_URL_INPUT("Open article by URL", DebugFlagRenderer.SWITCH),
    CHECK_TRANSACTION("Check transaction", DebugFlagRenderer.SWITCH),
    CLEAR_ONBOARDING_DATA("Clear onboarding data", DebugFlagRenderer.BUTTON),
    COMMUNITY("Community", DebugFlagRenderer.SWITCH),
    DEFAULT("Show all developer flags", DebugFlagRenderer.SWITCH),
    EMBEDDED_WEB_VIEW("Embedded web view", DebugFlagRenderer.SWITCH),
    FORCE_AMAZON("Force Amazon device", DebugFlagRenderer.SWITCH),
    FORCE_MAINTENANCE("Force maintenance", DebugFlagRenderer.SWITCH),
    LISTING("Listing debug info", DebugFlagRenderer.SWITCH),
    LOADING("Show loading", DebugFlagRenderer.SWITCH),
    LOCATION_HASH_LOGS_LINK("Location hash logs", DebugFlagRenderer.SWITCH),
    PROJECT_BEACON("Project Beacon", DebugFlagRenderer.SWITCH);

    override fun getKey(): String = name

    override fun getRenderer(): DebugFlagRenderer = renderer

    override fun getTitle(): String = title

    override fun isEnabled(): Boolean = false
}
