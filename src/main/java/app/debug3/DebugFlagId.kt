package app.debug3

/**
 * Flags that switch a service to its staging setup. Each is stored under its own name.
 */
enum class DebugFlagId(private val title: String) : TabItem {
    ANALYTICS("Analytics staging keys"),
    BEDROCK("Bedrock staging"),
    CONTENT_API("Content API staging URL"),
    ITERATE_PREVIEW_FLAG("Iterate survey preview"),
    ONE_TRUST("OneTrust staging id");

    override fun getKey(): String = name

    override fun getRenderer(): DebugFlagRenderer = DebugFlagRenderer.SWITCH

    override fun getTitle(): String = title

    override fun isEnabled(): Boolean = false
}
