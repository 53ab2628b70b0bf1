package app.debug2

/**
 * Simple data class to group related debug state parameters
 */
data class IterateState(
    val previewKey: String,
    val isPreviewEnabled: Boolean
)
